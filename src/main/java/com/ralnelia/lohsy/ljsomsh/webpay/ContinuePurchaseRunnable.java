/*
 * Asks the plugin to create an order by filling a fresh parameter map. It then adds the plugin's
 * return code under arg.return and sends the whole map to the controller's order slot.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.HashMap;
import java.util.Map;

class ContinuePurchaseRunnable implements Runnable {
    final Plugin plugin;

    ContinuePurchaseRunnable(Plugin plugin) {
        this.plugin = plugin;
    }

    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        int returnValue = this.plugin.createExtralOrder(params);
        params.put("arg.return", returnValue);
        PTController.instance().slotMessage("slot_id_create_order_for_extral_plugin", params);
    }
}
