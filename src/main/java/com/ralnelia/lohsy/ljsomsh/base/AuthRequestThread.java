package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.HashMap;

class AuthRequestThread extends Thread {

    final Plugin plugin;
    final String[] permissions;
    final String account;
    final String token;
    final Activity activity;

    AuthRequestThread(Plugin plugin, String[] permissions, String account, String token,
                      Activity activity) {
        this.plugin = plugin;
        this.permissions = permissions;
        this.account = account;
        this.token = token;
        this.activity = activity;
    }

    /**
     * Runs the blocking query off the calling thread and posts the outcome to "slot.appin.rp". The
     * result code and the activity are added to the same map the query filled.
     */
    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.queryGoodsConfig(plugin, params,
                permissions, account, null, token);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.rp", params);
    }
}
