// Stand-in for the Facebook SDK's AppEventsLogger: keeps every app event it is given, in order,
// as "activateApp", "deactivateApp" and "purchase <amount> <currency>" lines.
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /**
     * Events only go into this process-wide list, unlike the SDK, which sends them to Facebook.
     */
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        events.add("activateApp");
    }

    public static void deactivateApp(Context context) {
        events.add("deactivateApp");
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        events.add("purchase " + amount.toPlainString() + " " + currency.getCurrencyCode());
    }

    /** The events kept so far. */
    public static List<String> events() {
        return new ArrayList<>(events);
    }
}
