/*
 * Logout outcome: the id of the user who logged out, or a PTError.
 */
package com.ralnelia.lohsy.dalnelix;

public interface PTLogoutCallBack
{
	void logoutSuccess(String userId);
	void logoutFailure(PTError error);
}
