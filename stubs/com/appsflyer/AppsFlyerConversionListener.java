// Stand-in for the AppsFlyer SDK's attribution callback (com.appsflyer.AppsFlyerConversionListener).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> data);

    void onInstallConversionFailure(String cause);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String cause);
}
