/*
 * Registers a new account on a background thread. Account, password, email and the device
 * identifier go to the passport client's register in one blocking call, and the result code and
 * the activity are then posted to "slot.appin.join" through PTController.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class JoinThread extends Thread {

    final Plugin plugin;
    final String account;
    final String password;
    final String email;
    final PTActivity activity;
    JoinThread(Plugin plugin, String account, String password, String email, PTActivity activity) {
        this.plugin = plugin;
        this.account = account;
        this.password = password;
        this.email = email;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        // activity.getApplicationContext() is called inside run, so the activity passed to the
        // constructor must be non-null by the time the thread executes.
        int result = datasource.register(params, account, password, email,
                MOUtil.getDeviceIdentifier(activity.getApplicationContext()));
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.join", params);
    }
}
