// Stand-in for the AppsFlyer SDK's in-app event names (com.appsflyer.AFInAppEventType): only the one the app uses.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
