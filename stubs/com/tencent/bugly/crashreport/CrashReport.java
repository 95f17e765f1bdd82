// Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport.CrashReport): it uploads nothing;
// it only notes and prints the app id it was started with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    /**
     * Catches no crashes, unlike Bugly, which records them.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
        System.out.println("[bugly] initCrashReport appId=" + appId + " debug=" + debug);
    }
}
