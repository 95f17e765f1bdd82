// Stand-in for the AppsFlyer ad-attribution SDK (com.appsflyer.AppsFlyerLib): it sends nothing; it keeps
// the dev key it was started with and every event it is given, prints each as "[appsflyer] ...", and
// lets a run or a test read them from events().
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private static final List<String> events = new ArrayList<>();
    private String devKey;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The listener is ignored, so no conversion callback ever fires, unlike the AppsFlyer SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        System.out.println("[appsflyer] init devKey=" + devKey);
        return this;
    }

    public void startTracking(Application application) {
        tracking = devKey != null;
        System.out.println("[appsflyer] startTracking " + tracking);
    }

    /** Kept as "name {param=value, ...}" (params sorted), or just the name when there are none. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!tracking) {
            System.out.println("[appsflyer] not started, dropped " + eventName);
            return;
        }
        String line = eventName + (eventValues == null ? "" : " " + new TreeMap<>(eventValues));
        synchronized (events) {
            events.add(line);
        }
        System.out.println("[appsflyer] trackEvent " + line);
    }

    /** The events tracked so far, in order. */
    public static List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
