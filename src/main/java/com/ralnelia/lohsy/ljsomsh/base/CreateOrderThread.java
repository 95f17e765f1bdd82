/*
 * On its own thread, asks the plugin's PassportClient to create a payment order for the OrderInfo,
 * lets it fill a fresh map, and hands that map to the controller slot.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.OrderInfo;
import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.HashMap;

class CreateOrderThread extends Thread {

    final Plugin plugin;
    final OrderInfo request;

    CreateOrderThread(Plugin plugin, OrderInfo request) {
        this.plugin = plugin;
        this.request = request;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        // A fresh map on each run, so nothing is shared with the caller or with other threads.
        HashMap<String, Object> params = new HashMap<>();
        int result = datasource.createGooglePayOrder(params, request);
        // The result code is added to whatever createGooglePayOrder put in params, then everything
        // is posted to "slot.appin.co".
        params.put("arg.return", result);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.co", params);
    }
}
