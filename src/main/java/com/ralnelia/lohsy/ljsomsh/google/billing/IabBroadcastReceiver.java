/*
 * The intent's content is ignored: every broadcast received, whatever its action, triggers
 * handleBroadcast once.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Google Play's purchases-updated broadcast and tells its listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface Listener {
        void handleBroadcast();
    }

    private final Listener listener;

    public IabBroadcastReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is allowed at construction and simply makes the receiver do nothing.
        if (listener != null) {
            listener.handleBroadcast();
        }
    }
}
