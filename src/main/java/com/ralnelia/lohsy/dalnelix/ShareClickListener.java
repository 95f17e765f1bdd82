/*
 * On click, collects the app name from the controller, the dialog's activity id, role name and
 * server id, the app's package name and the signed-in user's id. It sends these in a Facebook
 * activity request that only logs its outcome, then opens dialog.ok_link at once without waiting
 * for that request. controller.getUser() must be non-null at click time.
 */
package com.ralnelia.lohsy.dalnelix;

import android.view.View;

import com.caltanix.facebook.FacebookActivityRequest;

class ShareClickListener implements View.OnClickListener {

    final DLActivityDialog dialog;
    final PTController controller;


    ShareClickListener(DLActivityDialog dialog, PTController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String appName = controller.getValue("dalnelix_app_name");
        String activity_id = dialog.activityId;
        String activity_package_name = dialog.activity.getPackageName();
        String role_id = controller.getUser().getID();
        String role_name= dialog.gameRole;
        String server_id = dialog.serverID;
        final FacebookActivityRequest request = new FacebookActivityRequest(dialog.activity);
        request.setCallback(new RequestLogCallback(this));
        request.requestActivity(appName, activity_id, activity_package_name, role_id, role_name, server_id);
        dialog.openWebWithUrl(dialog.ok_link);
    }
}
