/*
 * Calls googlePayCallback on the plugin's PassportClient off the calling thread, then posts the
 * same params map, now holding the result code under "arg.return", to "slot.appin.cho".
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.Map;

class CompleteOrderThread extends Thread {

    final Plugin plugin;
    /**
     * A raw Map, so keys and values of any type are accepted.
     */
    final Map params;

    CompleteOrderThread(Plugin plugin, Map params) {
        this.plugin = plugin;
        this.params = params;
    }

    @Override
    public void run() {
        PassportClient datasource = plugin.config;
        int result = datasource.googlePayCallback(params);
        // The result is written into the caller's own map, so that map must be mutable; it is then
        // posted as it is.
        params.put("arg.return", result);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.cho", params);
    }
}
