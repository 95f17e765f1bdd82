/*
 * Fetches a quick account from the passport client on a background thread. It posts the result
 * code, activity and JoinCallback to "slot.appin.getquickaccount", so whatever handles that slot
 * can report back through the callback.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.account.ui.JoinForm.JoinCallback;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class QuickAccountThread extends Thread {

    final Plugin plugin;
    final PTActivity activity;
    final JoinCallback listener;

    QuickAccountThread(Plugin plugin, PTActivity activity, JoinCallback listener) {
        this.plugin = plugin;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.getQuickAccount(params);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        // The callback travels inside the message rather than being called here, so it runs
        // wherever the slot receiver calls it.
        params.put("arg.listener", listener);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.getquickaccount", params);
    }
}
