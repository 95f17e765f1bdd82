package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class BindThread extends Thread {

    final Plugin plugin;
    final String accountId;
    final String name;
    final String email;
    final String password;
    final PTActivity activity;
    BindThread(Plugin plugin, String accountId, String name, String email, String password,
               PTActivity activity) {
        this.plugin = plugin;
        this.accountId = accountId;
        this.name = name;
        this.email = email;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        // Account id, name, email, password and the device identifier all go in one blocking call.
        // The result code and the activity are then posted to "slot.appin.bind".
        int result = datasource.bindAccount(params, accountId, name, email, password,
                MOUtil.getDeviceIdentifier(activity.getApplicationContext()));
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.bind", params);
    }
}
