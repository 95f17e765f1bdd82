/*
 * Logs the reason extra of each close-system-dialogs broadcast and ignores every other action, so
 * it never changes any state.
 */
package com.ralnelia.lohsy.ljsomsh.floatwindow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnelia.lohsy.dalnelix.PTLog;

/**
 * Registered by the float window service for ACTION_CLOSE_SYSTEM_DIALOGS: notes why system dialogs
 * closed, e.g. "homekey" or "recentapps" when the user leaves the game.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action; a missing reason extra is logged as null.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            PTLog.info("floatwindow: close system dialogs, reason = " + intent.getStringExtra("reason"));
        }
    }
}
