/*
 * Calls the listener only for a package-added broadcast whose package name matches the watched
 * name, compared without regard to case. Any other action, a null data Uri or a null watched name
 * is ignored.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Waits for the pay plugin app to be installed and then tells its listener.
 */
class PluginInstallListener extends BroadcastReceiver {
    interface Listener {
        void onPackageInstalled(String pkg);
    }

    private final Listener listener;
    private final String pkg;

    PluginInstallListener(Listener listener, String pkg) {
        this.listener = listener;
        this.pkg = pkg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && data != null
                && pkg != null && pkg.equalsIgnoreCase(data.getSchemeSpecificPart())) {
            listener.onPackageInstalled(pkg);
        }
    }
}
