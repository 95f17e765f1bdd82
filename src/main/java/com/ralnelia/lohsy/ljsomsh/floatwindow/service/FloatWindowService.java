/*
 * Keeps the float window up while the service runs. On creation it registers itself as the
 * FloatWindowManager callback, listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts through
 * HomeWatcherReceiver, and shows the window with the manager's listener. On destruction it hides
 * the window, clears the callback and unregisters the receiver.
 */
package com.ralnelia.lohsy.ljsomsh.floatwindow.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dalnelix.floatwindow.FloatWindowCallback;
import com.dalnelix.floatwindow.FloatWindowHelper;
import com.dalnelix.floatwindow.FloatWindowManager;
import com.ralnelia.lohsy.ljsomsh.floatwindow.receiver.HomeWatcherReceiver;

public class FloatWindowService extends Service implements FloatWindowCallback {

    private HomeWatcherReceiver homeWatcher;

    private void attachFloatWindow() {
        FloatWindowHelper.show(this,
                FloatWindowManager.getInstance().getListener());
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The callback is set before the window is shown, so the manager already holds this
        // service when the window appears.
        FloatWindowManager.getInstance().setCallback(this);

        homeWatcher = new HomeWatcherReceiver();
        IntentFilter homeFilter =
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, homeFilter);

        attachFloatWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FloatWindowHelper.hide();
        // The manager no longer holds this service once it is gone.
        FloatWindowManager.getInstance().setCallback(null);

        if (homeWatcher != null)
            unregisterReceiver(homeWatcher);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
