// Stand-in for the Kochava ad-attribution SDK (com.kochava.base.Tracker): it sends nothing; it keeps the
// app GUID it was configured with and every event it is given, prints each as "[kochava] ...", and lets
// a run or a test read them from events().
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private static final List<String> events = new ArrayList<>();
    private static String appGuid;

    public static void configure(Configuration configuration) {
        // Only stores the GUID and prints it; the Kochava SDK here starts its tracker, which also
        // reports the app's install.
        appGuid = configuration.appGuid;
        System.out.println("[kochava] configure appGuid=" + appGuid);
    }

    /** Kept as "type name {field=value, ...}"; dropped while no app GUID is configured. */
    public static void sendEvent(Event event) {
        if (appGuid == null || appGuid.isEmpty()) {
            System.out.println("[kochava] not configured, dropped " + event);
            return;
        }
        synchronized (events) {
            events.add(event.toString());
        }
        System.out.println("[kochava] sendEvent " + event);
    }

    /** The events sent so far, in order. */
    public static List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static class Configuration {
        private String appGuid;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        /**
         * The level is ignored here, while the Kochava SDK sets its own logging verbosity from it.
         */
        public Configuration setLogLevel(int logLevel) {
            return this;
        }
    }

    public static class Event {
        private final int type;
        private String name;
        private final Map<String, Object> fields = new TreeMap<>();

        public Event(int type) {
            this.type = type;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event setCurrency(String currency) {
            fields.put("currency", currency);
            return this;
        }

        public Event setPrice(double price) {
            fields.put("price", price);
            return this;
        }

        public Event setDescription(String description) {
            fields.put("description", description);
            return this;
        }

        public Event addCustom(String key, String value) {
            fields.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return type + " " + name + (fields.isEmpty() ? "" : " " + fields);
        }
    }
}
