/*
 * Starts the Bugly crash reporter as a framework plugin when the controller supplies an app id and
 * key. With no app id, pluginInit reports success but leaves the plugin uninitialized, so each
 * later call checks again; a missing key reports failure instead. After setup, the plugin
 * registers as a controller listener. Its lifecycle hooks and validate do nothing and return
 * false, and pluginDestory only removes the listener.
 */
package com.ralnelia.lohsy.ljsomsh.bugly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

public class Plugin implements PTModule, PTConstants, Validator {
    private boolean inited;
    private String   appId;
    private String   appKey;

    private boolean
    registerListener() {
        PTController controller =
                PTController.instance();
        controller.addListener(this);
        return true;
    }

    @Override public String pluginId() { return "com.ralnelia.lohsy.ljsomsh.bugly.Plugin"; }
    @Override public String pluginName() { return "Bugly plugin"; }
    @Override public String pluginInVersion() { return null; }
    @Override public String pluginVersion() { return null; }

    @Override
    public boolean
    pluginInit(Context context) {
        if (inited) {
            PTLog.info("Bugly: re-inited");
            return true;
        }

        if (context == null) {
            PTLog.info("Bugly: invalid context");
            return false;
        }

        PTController controller = PTController.instance();
        String appId = controller.getValue("dalnelix_bugly_app_id");
        if (null == appId || appId.isEmpty()) {
            PTLog.info("dalnelix: Bugly: app id is not setup");
            // An absent app id returns true without setting inited or registering the listener.
            return true;
        }

        String appKey = controller.getValue("dalnelix_bugly_app_key");
        if (null == appKey || appKey.isEmpty()) {
            PTLog.info("dalnelix: Bugly invalid app key");
            return false;
        }

        // service initialize.
        Application app =
                (Application)context.getApplicationContext();
        CrashReport.initCrashReport(app.getApplicationContext(),
                appId, true);

        // initialize setup.
        this.appId  = appId;
        // The key is stored here but is not passed to the reporter.
        this.appKey = appKey;
        this.inited = true;
        PTLog.info("dalnelix：Bugly inited");

        // registerListener always returns true, so a setup that reaches this point reports
        // success.
        if (!registerListener()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean pluginInactived(Context context) { return false; }

    @Override
    public boolean
    pluginActivityResult(Activity activity,
                         int requestCode,
                         int resultCode,
                         Intent data) { return false; }

    @Override
    public boolean pluginActived(Context context) { return false; }

    @Override
    public boolean
    pluginNewIntent(Activity activity, Intent intent) { return false; }

    @Override
    public boolean validate(Params params) {
        // Returns false for every message, whatever it carries.
        return false;
    }

    @Override
    public void pluginOnDestroy(Context context) {

    }

    @Override
    public void pluginDestory() {
        // Only the listener is removed; inited stays true, so a later pluginInit returns early
        // without setting up again.
        PTController.instance().removeListener(this);
    }
}
