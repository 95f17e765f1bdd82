// Stand-in for the Helpshift help-desk SDK's entry (com.helpshift.Core): init takes the provider, install
// takes the credentials (each must be given) and lets com.helpshift.support.Support show its screens.
package com.helpshift;

import android.app.Application;

import com.helpshift.exceptions.InstallException;

public class Core {
    private static All provider;
    private static String installedDomain;

    public static void init(All all) {
        provider = all;
    }

    public static void install(Application application, String apiKey, String domainName, String appId,
                               InstallConfig config) throws InstallException {
        if (provider == null) {
            throw new InstallException("Core.init was not called");
        }
        if (application == null || isEmpty(apiKey) || isEmpty(domainName) || isEmpty(appId)) {
            throw new InstallException("missing install credentials");
        }
        installedDomain = domainName;
        System.out.println("[helpshift] installed for " + domainName + " app " + appId);
    }

    /** The domain given to a successful install, or null. */
    public static String installedDomain() {
        return installedDomain;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
