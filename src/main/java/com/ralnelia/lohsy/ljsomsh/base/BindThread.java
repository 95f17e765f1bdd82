package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class BindThread extends Thread {

    final Plugin plugin;
    final String userId;
    final String account;
    final String password;
    final String email;
    final PTActivity activity;
    BindThread(Plugin plugin, String userId, String account, String password, String email,
               PTActivity activity) {
        this.plugin = plugin;
        this.userId = userId;
        this.account = account;
        this.password = password;
        this.email = email;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        // User id, account, password, email and the device identifier all go in one blocking call.
        // The result code and the activity are then posted to "slot.appin.bind".
        int result = datasource.bindAccount(params, userId, account, password, email,
                MOUtil.getDeviceIdentifier(activity.getApplicationContext()));
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.bind", params);
    }
}
