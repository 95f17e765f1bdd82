/*
 * Carries a user id, user token, Google id token and activity into a background thread. The thread
 * calls the passport client's bindVisitorGoogle and hands the outcome to the PTController slot, so
 * once started with start() the blocking request stays off the caller's thread.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class BindGoogleThread extends Thread {

    final Plugin plugin;
    final String userId;
    final String userToken;
    final String googleIdToken;
    final PTActivity activity;



    BindGoogleThread(Plugin plugin, String userId, String userToken, String googleIdToken,
                     PTActivity activity) {
        this.plugin = plugin;
        this.userId = userId;
        this.userToken = userToken;
        this.googleIdToken = googleIdToken;
        this.activity = activity;
    }

    @Override
    public void run() {
        // plugin.config must already be set when the thread runs, because it is read here rather
        // than in the constructor.
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        // User id, token and Google id token go in one blocking call. The result code and the activity
        // are then posted to "slot.appin.bind.google".
        int result = datasource.bindVisitorGoogle(params, userId, userToken, googleIdToken);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.bind.google", params);
    }
}
