/*
 * Application subclass that keeps a static reference to itself, hands the base context to
 * NativeHelper before the framework attaches it, and destroys the PTController singleton when
 * onTerminate runs.
 */
package com.evlator.prjqin;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.excelliance.kxqp.nat.NativeHelper;
import com.ralnelia.lohsy.dalnelix.PTController;

/**
 * 自定义Application，实现系统级回调功能。
 */
public class MOApplication extends MultiDexApplication {
    private static MOApplication instance;

    /**
     * Returns the instance recorded by the constructor and only creates one with new when no
     * instance has been constructed yet.
     */
    public static MOApplication GetInstance() {
        if (instance == null) {
            instance = new MOApplication();
        }
        return instance;
    }

    public MOApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        PTController.instance().destroy();
        super.onTerminate();
        Log.e("moya", "魔亚SDK执行onTerminate");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // NativeHelper receives the raw base context before super.attachBaseContext attaches it to
        // this application.
        NativeHelper.onAttachBaseContext(base);
        super.attachBaseContext(base);
    }
}
