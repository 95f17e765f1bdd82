/*
 * Verifies an order with the server through the plugin, records the result in the same map and
 * forwards that map to the controller.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.Map;

class PluginRunnable implements Runnable {
    final Plugin plugin;
    final Map params;

    PluginRunnable(Plugin plugin, Map params) {
        this.plugin = plugin;
        this.params = params;
    }

    public void run() {
        int returnValue = this.plugin.verifyOrderWithServer(this.params);
        // The caller's map is changed in place, so the slot message receives the original entries
        // plus the result.
        this.params.put("arg.return", returnValue);
        PTController.instance().slotMessage("slot_id_complete_order_for_extral_plugin", this.params);
    }
}
