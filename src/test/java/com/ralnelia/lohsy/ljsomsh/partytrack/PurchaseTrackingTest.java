package com.ralnelia.lohsy.ljsomsh.partytrack;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.vending.billing.InAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.evlator.prjqin.AppDriver;
import com.kochava.base.Tracker;
import com.ralnelia.lohsy.ljsomsh.google.PaySteps;
import com.ralnelia.lohsy.ljsomsh.webpay.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.partytrack.sdk.Track;

import java.util.List;

/** A purchase that ends reaches AppsFlyer, Kochava and PartyTrack with its price and currency; mycard's in USD. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTrackingTest {
    /**
     * Gives null for an empty list, so a tracker that recorded nothing fails the assertEquals with
     * a clear mismatch instead of an IndexOutOfBoundsException.
     */
    private static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Test
    public void googlePlayAndMycardPurchases() throws Exception {
        AppDriver app = PaySteps.bootAndLogin("dalnelix_gppackage_thirdpay_enable", "Y",
                "dalnelix_gppackage_thirdpay_options", "gp,mycard");
        InAppBillingService.setBuyerPays(true);

        // Google Play: 990000 micros = 0.99 USD
        app.send(PaySteps.recharge(GOLD60));
        // Index 0 is the first listed way to pay. The expectations below require it to be gp, the
        // first option configured.
        app.click("dalnelix_webpay_select_pay_style_listview_cell_btn", 0);
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        // The AppsFlyerLib stub prints the params through a TreeMap, so they come sorted by key
        // whatever order the app put them in.
        assertEquals("af_purchase {af_content_id=" + GOLD60 + ", af_content_type=gp, af_currency=USD, af_revenue=0.99}",
                last(AppsFlyerLib.events()));
        // The price passes through a float, so the expectation widens 0.99f to double, which
        // prints as 0.9900000095367432, not 0.99.
        assertEquals("6 " + GOLD60 + " {channel=gp, currency=USD, description=A pouch of 60 gold, price=" + (double) 0.99f + "}",
                last(Tracker.events()));
        assertEquals("60 Gold 0.99 USD x1", last(Track.payments()));

        // mycard on the web pay page: 150 (TWD) is reported as 150 * 0.032 USD
        app.send(PaySteps.recharge(GOLD60));
        app.click("dalnelix_webpay_select_pay_style_listview_cell_btn", 1);
        WebView page = (WebView) app.find("dalnelix_webpay_id_webview");
        // This fetches the object the page registered under "androidwebview", so the test can call
        // what the page's script would call.
        WebViewActivity.JavascriptBridge bridge = (WebViewActivity.JavascriptBridge) shadowOf(page).getJavascriptInterface("androidwebview");
        // The last argument, 150, is the amount the checks below convert at 0.032 USD each. The
        // description "s1" reappears in the Kochava event.
        bridge.selectedProduct("ok", GOLD60, "3", "1", "60 Gold", "s1", "1", "1001", "", "150");
        bridge.responseCallback(0, "paid", GOLD60, "mycard", "W-78");
        app.settle();
        // This is computed in float on purpose: 150 * 0.032f rounds to 4.8f. That prints as "4.8"
        // in the AppsFlyer and PartyTrack lines but as 4.800000190734863 once widened to double
        // for Kochava.
        float usd = 150 * 0.032f;
        assertEquals("af_purchase {af_content_id=" + GOLD60 + ", af_content_type=mycard, af_currency=USD, af_revenue=" + usd + "}",
                last(AppsFlyerLib.events()));
        assertEquals("6 " + GOLD60 + " {channel=mycard, currency=USD, description=s1, price=" + (double) usd + "}",
                last(Tracker.events()));
        assertEquals("60 Gold " + usd + " USD x1", last(Track.payments()));
    }
}
