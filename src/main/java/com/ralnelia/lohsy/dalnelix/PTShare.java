/*
 * Covers setup from an argument map, a view that can be checked and closed, a red-dot query per
 * activity, invite and share taking Bundle parameters, and four view launchers that also take the
 * current PTUser and PTGameUser.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * A share service registered with PTController.setShare under its PTShareType.
 */
public interface PTShare
{
	boolean init(Map<String, Object> args);
	boolean checkSnsView();
	void closeSnsView();
	boolean havRedDot(Activity activity);
	void invite(Activity activity, Bundle params);
	void share(Activity activity, Bundle params);
	void showSnsView(Activity activity, PTUser user, PTGameUser gameUser, Bundle params);
	void showActivityMode1View(Activity activity, PTUser user, PTGameUser gameUser, Bundle params);
	void showModel2View(Activity activity, PTUser user, PTGameUser gameUser, Bundle params);
	void showModel3View(Activity activity, PTUser user, PTGameUser gameUser, Bundle params);
}
