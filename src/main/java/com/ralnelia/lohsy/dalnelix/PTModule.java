/*
 * The methods fall into three groups: setup and teardown (pluginInit, pluginDestory), identity
 * strings, and host events that take a Context, or the Activity together with its Intent or result
 * codes.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A plugin of the platform: loaded by name, registered under pluginId(), and told of the host's
 * lifecycle by PTController.
 */
public interface PTModule
{
	boolean pluginInit(Context context);
	void pluginDestory();
	String pluginId();
	String pluginName();
	String pluginVersion();
	String pluginInVersion();
	boolean pluginActived(Context context);
	boolean pluginInactived(Context context);
	boolean pluginNewIntent(Activity activity, Intent intent);
	boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	void pluginOnDestroy(Context context);
}
