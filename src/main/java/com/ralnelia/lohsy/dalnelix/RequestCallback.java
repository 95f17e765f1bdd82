/*
 * Receives a request's outcome, either as an error or as a code with data.
 */
package com.ralnelia.lohsy.dalnelix;

public interface RequestCallback
{
	void onError(PTError error);
	void onResult(int code, Object data);
}
