/*
 * Login outcome: a PTUser, a PTError, or a cancellation with no data.
 */
package com.ralnelia.lohsy.dalnelix;

public interface PTLoginCallBack
{
	void loginSuccess(PTUser user);
	void loginFailure(PTError error);
	void loginCancelled();
}
