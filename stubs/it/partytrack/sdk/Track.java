// Stand-in for the PartyTrack ad-attribution SDK's entry class, it.partytrack.sdk.Track: setDebugMode(boolean)
// sets debug mode, start(Context,int,String) starts it with app id and key, payment(String,float,String,int)
// reports a payment. It sends nothing; it prints each call as "[partytrack] ..."
// and keeps the payments, which a run or a test reads from payments().
package it.partytrack.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Track {
    private static final List<String> payments = new ArrayList<>();
    private static boolean debug;
    private static int appId;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
        System.out.println("[partytrack] debug " + debug);
    }

    public static void start(Context context, int id, String key) {
        appId = id;
        System.out.println("[partytrack] start appId=" + id + " key=" + key);
    }

    /** Kept as "item price currency xnumber"; dropped before start. */
    public static void payment(String itemName, float price, String currency, int number) {
        String line = itemName + " " + price + " " + currency + " x" + number;
        if (appId == 0) {
            System.out.println("[partytrack] not started, dropped " + line);
            return;
        }
        synchronized (payments) {
            payments.add(line);
        }
        System.out.println("[partytrack] payment " + line);
    }

    /** The payments reported so far, in order. */
    public static List<String> payments() {
        synchronized (payments) {
            return new ArrayList<>(payments);
        }
    }
}
