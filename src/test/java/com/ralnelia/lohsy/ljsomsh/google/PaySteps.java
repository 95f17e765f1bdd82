/*
 * Drives the Google pay tests through AppDriver. boot answers Unity's init with config given as
 * key, value pairs, and bootAndLogin adds the automatic login. The other helpers build recharge
 * messages and read what Unity and the stub server got. waitFor here matches raw message text, so
 * callers pass a full name such as enOperateType_AG_Recharge, while results takes the short name.
 * Both waits run app.settle() for up to 20 seconds and return quietly on timeout, leaving the
 * failure to the next assertion.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import com.evlator.prjqin.AppDriver;

import org.json.JSONObject;

import java.util.List;

/** Steps the pay tests share: boot with config of their own, log in as the game does, read the answers. */
public final class PaySteps {
    public static final String LOGIN = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Login\"}";
    public static final String PRICES = "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}";
    /**
     * Both the server and Google Play list this product; PriceListTest expects it priced at
     * US$0.99.
     */
    public static final String GOLD60 = "com.evlator.prjqin.gold60";

    private PaySteps() {
    }

    /** Boots the app, sets the config keys given as key, value pairs, and answers Unity's init. */
    public static AppDriver boot(String... config) throws Exception {
        return AppDriver.init(config);
    }

    /** Unity's login (the automatic flow, which signs in with the device's Google account), then its price list. */
    public static AppDriver bootAndLogin(String... config) throws Exception {
        AppDriver app = boot(config);
        app.send(LOGIN);
        // Waits for the price list, which arrives only after login, so the caller starts with
        // prices loaded; RechargeTest shows a product missing from that list fails.
        waitFor(app, "enOperateType_AG_PriceList", 1);
        return app;
    }

    /**
     * productId is placed between quotes as it is, so it must hold no double quote or backslash.
     */
    public static String recharge(String productId) {
        return "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Recharge\",\"serverId\":\"s1\","
                + "\"playerId\":\"hero\",\"productID\":\"" + productId + "\",\"extra1\":\"e1\",\"extra2\":\"\"}";
    }

    /** Unity's messages of one operation (e.g. "AG_Recharge"), as JSON, oldest first. */
    public static List<JSONObject> results(AppDriver app, String operation) throws Exception {
        return app.results(operation);
    }

    /** Lets the app run (its timers are real) until Unity has count messages with that text. */
    public static void waitFor(AppDriver app, String text, int count) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // A message counts once if text appears anywhere in it, however often.
            int n = 0;
            for (String line : app.unityMessages()) {
                n += line.contains(text) ? 1 : 0;
            }
            if (n >= count) {
                return;
            }
            app.settle();
        }
    }

    /** Lets the app run until the top screen shows a view with that id. */
    public static void waitForView(AppDriver app, String id) {
        long end = System.currentTimeMillis() + 20000;
        while (app.find(id) == null && System.currentTimeMillis() < end) {
            app.settle();
        }
    }

    /** The server log lines of one path. */
    public static List<String> requests(String path) {
        return AppDriver.requests(path);
    }
}
