// Stand-in for the Facebook SDK's FacebookSdk: keeps the app id and name the app configures.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static String applicationName;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    /**
     * Context ignored here: only setApplicationId supplies the id, unlike the SDK, which also
     * reads the manifest metadata.
     */
    public static void sdkInitialize(Context context) {
        if (applicationId == null || applicationId.isEmpty()) {
            throw new FacebookException("A Facebook application id must be set");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static String getApplicationName() {
        return applicationName;
    }
}
