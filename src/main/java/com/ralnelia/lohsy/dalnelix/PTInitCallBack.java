/*
 * Init outcome: success hands over the PTController, failure a PTError.
 */
package com.ralnelia.lohsy.dalnelix;

public interface PTInitCallBack
{
	void initSuccess(PTController platform);
	void initFailure(PTError error);
}
