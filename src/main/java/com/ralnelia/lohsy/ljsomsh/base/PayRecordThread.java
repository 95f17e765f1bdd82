/*
 * Queries the passport client's checkQualification for the current user on a background thread and
 * posts the result code to "slot.appin.pay.record"; unlike the login threads, it sends no
 * activity.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.HashMap;

class PayRecordThread extends Thread {

    final Plugin plugin;

    PayRecordThread(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> args = new HashMap<>();
        // plugin.currentUser must be set before start(), since its id is read here.
        args.put("userid", plugin.currentUser.getID());
        int result = datasource.checkQualification(params, args);
        params.put("arg.return", result);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.pay.record", params);
    }
}
