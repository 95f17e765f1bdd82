/*
 * Logs in as a guest on a background thread and posts the outcome to "slot.appin.guest" through
 * PTController. It uses the guest account id saved in AccountPrefs or, when none is saved, the
 * device identifier.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class GuestLoginThread extends Thread {

    final Plugin plugin;
    final PTActivity activity;

    GuestLoginThread(Plugin plugin, PTActivity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        String account = AccountPrefs.getGuestAccountId(activity);
        if (account == null || account.isEmpty()) {
            account = MOUtil.getDeviceIdentifier(activity);
        }
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.visitorLogin(params, account);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        // The id actually sent is passed on, so the receiver learns which one was used even when
        // it came from the device fallback.
        params.put("arg.guest.account.id", account);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.guest", params);
    }
}
