/*
 * Fetches the goods configuration for the given channels, locale and version through the plugin's
 * PassportClient on a separate thread, then posts the filled map, with the result code and the
 * activity added, to the controller.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.HashMap;

class ProductsRequestThread extends Thread {

    final Plugin plugin;
    final String[] channels;
    final String locale;
    final String version;
    /**
     * The activity is held for the thread's lifetime and then passed on inside the message map.
     */
    final Activity activity;

    ProductsRequestThread(Plugin plugin, String[] channels, String locale, String version,
                      Activity activity) {
        this.plugin = plugin;
        this.channels = channels;
        this.locale = locale;
        this.version = version;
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
        // The plugin is passed along with the map, and the fifth argument is always null here.
        int result = datasource.queryGoodsConfig(plugin, params,
                channels, locale, null, version);
        params.put("arg.return", result);
        params.put("arg.activity", activity);
        PTController controller = PTController.instance();
        controller.slotMessage("slot.appin.rp", params);
    }
}
