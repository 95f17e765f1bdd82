/*
 * Sends a Google id token to the passport client's loginGoogle on a background thread, then posts
 * the result code and activity to "slot.appin.google" via PTController.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class GoogleLoginThread extends Thread {

    final Plugin plugin;
    final String idToken;
    final PTActivity activity;
    final boolean automaticLogin;

    GoogleLoginThread(Plugin plugin, String idToken, PTActivity activity, boolean automaticLogin) {
        this.plugin = plugin;
        this.idToken = idToken;
        this.activity = activity;
        this.automaticLogin = automaticLogin;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.loginGoogle(params, idToken);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        // The automatic-login flag is added only when true, so for a manual login a receiver finds
        // the key missing rather than set to false.
        if (automaticLogin) {
            params.put("arg.automatic.login", true);
        }
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.google", params);
    }
}
