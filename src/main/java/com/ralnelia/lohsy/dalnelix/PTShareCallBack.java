/*
 * Share outcome: success, error or cancel, none of them carrying any data.
 */
package com.ralnelia.lohsy.dalnelix;

public interface PTShareCallBack
{
	void onShareSuccess();
	void onShareError();
	void onShareCancel();
}
