/*
 * Performs an account-and-password login off the caller's thread, passing the device identifier
 * along. It then posts the passport client's result code and the activity to "slot.appin.login"
 * through PTController.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class LoginThread extends Thread {

    final Plugin plugin;
    final String account;
    final String password;
    final PTActivity activity;

    LoginThread(Plugin plugin, String account, String password, PTActivity activity) {
        this.plugin = plugin;
        this.account = account;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.login(params, account, password,
                MOUtil.getDeviceIdentifier(activity.getApplicationContext()));
        // The code is added to the same map that was handed to the client, so any entries the
        // client put in it travel with the code.
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.login", params);
    }
}
