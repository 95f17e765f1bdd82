/*
 * Handles the reward button. It gathers the app name and activity id from configuration, the user
 * id from the controller, and the role and server ids from the dialog's game user. It then sends
 * an ActivityRequest whose outcome is only logged, and opens the configured activity URL right
 * away. The page opens without waiting for the server reply.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

/*internal*/ 
class  GotoActivityListener implements View.OnClickListener {

    final ActivityMode1 mode;
    final PTController controller;
    GotoActivityListener(ActivityMode1 mode, PTController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    public void onClick(View view) {
    	String app = controller.getValue("dalnelix_app_name");
        String activityId = controller.getValue(mode.dalnelix_fw_ca_activity_id);
        String packageName = mode.mActivity.getPackageName();
        String userId = controller.getUser().getID();
        // The role id is sent as the request's gameUserId parameter.
        String roleId =  mode.mGameUser.getRoleId();
        String serverId = mode.mGameUser.getServerId();

    	ActivityRequest request = new ActivityRequest(mode.mActivity);
    	
        request.setCallback(new RequestLogger(this));
        request.sendRequest(app, activityId, packageName, userId, roleId, serverId);
        String urlForActivity = controller.getValue(mode.dalnelix_fw_ca_activity_url);
        mode.openWebWithUrl(urlForActivity);
    }

}
