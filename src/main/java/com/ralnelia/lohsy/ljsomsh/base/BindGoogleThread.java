package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class BindGoogleThread extends Thread {

    final Plugin plugin;
    final String accountId;
    final String idToken;
    final String email;
    final PTActivity activity;



    BindGoogleThread(Plugin plugin, String accountId, String idToken, String email,
                     PTActivity activity) {
        this.plugin = plugin;
        this.accountId = accountId;
        this.idToken = idToken;
        this.email = email;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        // Account id, id token and email go in one blocking call. The result code and the activity
        // are then posted to "slot.appin.bind.google".
        int result = datasource.bindVisitorGoogle(params, accountId, idToken, email);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.bind.google", params);
    }
}
