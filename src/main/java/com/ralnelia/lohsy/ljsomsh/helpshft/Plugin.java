/*
 * Connects the Helpshift support SDK to the plugin controller. pluginInit reads the app id, key
 * and domain from the controller's values and installs the SDK. Only when the install succeeds
 * does it register this plugin as a controller listener, so that validate receives named events.
 * validate shows the FAQ or conversation screen on the activity passed with the event and keeps
 * that activity; sessionEnded later hands it back to the controller to re-enable its floating
 * window. pluginDestory unregisters the listener.
 */
package com.ralnelia.lohsy.ljsomsh.helpshft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.InstallConfig;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

import java.io.File;

public class Plugin implements PTModule, PTConstants, Validator, Support.Delegate {
    private Activity activity;

    public Plugin() {
    }

    @Override
    public boolean pluginActived(Context context) {
        return false;
    }

    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void pluginDestory() {
        // Stops validate from receiving further controller events.
        PTController.instance().removeListener(this);
    }

    @Override
    public boolean pluginInactived(Context context) {
        return false;
    }

    @Override
    public boolean pluginInit(Context context) {
        // Stays false when a value is missing or the install fails; only the successful install
        // path sets it.
        boolean isInitSuccess = false;
        if (context == null) {
            PTLog.info("moadk:helpshft  pluginInit aContext == null");
            return false;
        }

        PTController controller = PTController.instance();
        String app_id = controller.getValue("dalnelix_helpshift_api_id");
        String app_key = controller.getValue("dalnelix_helpshift_api_key");
        String domain_name = controller.getValue("dalnelix_helpshift_domain_name");
        // Each of the three values must be non-null and non-empty. The first missing one is logged
        // and the SDK is left untouched.
        if (app_id != null && !app_id.isEmpty()) {
            if (app_key != null && !app_key.isEmpty()) {
                if (domain_name != null && !domain_name.isEmpty()) {
                    // Default install configuration with no options set.
                    InstallConfig config = (new InstallConfig.Builder()).build();
                    Core.init(All.getInstance());

                    try {
                        // The cast relies on the application context being an Application. An
                        // InstallException is only logged, and the plugin stays unregistered.
                        Core.install((Application) context.getApplicationContext(), app_key, domain_name, app_id, config);
                        controller.addListener(this);
                        isInitSuccess = true;
                    } catch (InstallException ex) {
                        PTLog.info("invalid install credentials : ");
                    }
                } else {
                    PTLog.info("dalnelix:helpshft domain_name == null");
                }
            } else {
                PTLog.info("dalnelix:helpshft app_key == null");
            }
        } else {
            PTLog.info("dalnelix:helpshft app_id == null");
        }

        return isInitSuccess;
    }

    @Override
    public void pluginOnDestroy(Context context) {
    }

    @Override
    public String pluginId() {
        return "com.ralnelia.lohsy.ljsomsh.helpshft.Plugin";
    }

    @Override
    public String pluginInVersion() {
        return "1.0";
    }

    @Override
    public String pluginName() {
        return "helpshft plugin";
    }

    @Override
    public boolean pluginNewIntent(Activity activity, Intent newIntent) {
        return false;
    }

    @Override
    public String pluginVersion() {
        return "1.0";
    }

    @Override
    public void sessionBegan() {
    }

    @Override
    public void sessionEnded() {
        // Uses the activity stored by the last handled event; before any event has been handled it
        // is still null.
        PTController.instance().enableFloatWondowToShow(this.activity);
    }

    @Override
    public void newConversationStarted(String previousConversationId) {
    }

    @Override
    public void userRepliedToConversation(String newMessage) {
    }

    @Override
    public void userCompletedCustomerSatisfactionSurvey(int rating, String feedback) {
    }

    @Override
    public void conversationEnded() {
    }

    @Override
    public void displayAttachmentFile(File imageFile) {
    }

    @Override
    public void didReceiveNotification(int messageCount) {
    }

    @Override
    public boolean validate(Params params) {
        String name = params.getName();
        // Names other than the two cases below have no effect, and the method returns false in
        // every case.
        if (name!=null&&!name.isEmpty()){
            switch (name) {
                case "event.platform.helpshdt.showFAQs":
                    // Kept so that sessionEnded can reach the same activity after the support
                    // screen closes.
                    this.activity = (Activity) params.get("arg_helpshft_activity");
                    showFAQs(this.activity);
                    break;
                case "event.platform.helpshft.showConversation":
                    this.activity = (Activity) params.get("arg_helpshft_activity");
                    showConversation(this.activity);
                    break;
            }
        }
        return false;
    }

    public void showFAQs(Activity activity) {
        // Makes this plugin the Support delegate so that session callbacks such as sessionEnded
        // reach it; showConversation does not set the delegate itself.
        Support.setDelegate(this);
        Support.showFAQs(activity);
    }

    public void showConversation(Activity activity) {
        Support.showConversation(activity);
    }
}
