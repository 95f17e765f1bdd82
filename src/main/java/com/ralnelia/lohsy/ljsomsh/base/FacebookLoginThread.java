/*
 * Runs a Facebook login off the caller's thread: it calls the passport client's loginFacebook with
 * the device identifier, user id and access token, then posts the result code and activity to
 * "slot.appin.facebook" through PTController.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class FacebookLoginThread extends Thread {

    final Plugin plugin;
    final PTActivity activity;
    final String accessToken;
    final String userId;

    FacebookLoginThread(Plugin plugin, PTActivity activity, String accessToken, String userId) {
        this.plugin = plugin;
        this.activity = activity;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        String deviceId = MOUtil.getDeviceIdentifier(activity);
        HashMap<String, Object> params = new HashMap<>();
        // Note the argument order: device id first, then user id and access token, which differs
        // from the constructor's order.
        int result = datasource.loginFacebook(params, deviceId, userId, accessToken);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.facebook", params);
    }
}
