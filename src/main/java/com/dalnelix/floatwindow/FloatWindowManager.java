/*
 * Lazily created singleton that starts and stops FloatWindowService. start records the listener
 * before starting the service, and getListener returns that listener. stop only stops the service
 * and leaves the stored listener in place.
 */
package com.dalnelix.floatwindow;

import android.content.Context;
import android.content.Intent;

import com.ralnelia.lohsy.ljsomsh.floatwindow.service.FloatWindowService;

public class FloatWindowManager {

    private FloatWindowCallback callback;

    private FloatWindowListener listener;

    private FloatWindowManager() {}

    public static FloatWindowManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * exactly one instance.
     */
    private static class ManagerHolder {
        private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    }

    public FloatWindowListener getListener() {
        return listener;
    }

    public void start(Context context, FloatWindowListener listener){
        this.listener = listener;

        Intent intent = new Intent(context, FloatWindowService.class);

        context.startService(intent);
    }

    public void stop(Context context){
        Intent intent = new Intent(context, FloatWindowService.class);
        context.stopService(intent);
    }

    public void setCallback(FloatWindowCallback callback) {
        this.callback = callback;
    }

}
