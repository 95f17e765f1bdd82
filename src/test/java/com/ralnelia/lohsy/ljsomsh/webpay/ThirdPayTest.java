/*
 * Follows a purchase with third-party pay offering gp, mol and paypal. The pay style dialog must
 * show its title and exactly three buttons. The second button opens the in-SDK web pay page for
 * mol, and the page's JavaScript bridge is called directly to report a paid mol purchase, which
 * must reach Kochava's Tracker. After closing the page, a second purchase picks the first button,
 * gp, which creates one Google Play order and ends as Fail.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evlator.prjqin.AppDriver;
import com.kochava.base.Tracker;
import com.ralnelia.lohsy.ljsomsh.google.PaySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With third-party pay on, a purchase offers the configured ways to pay; a web one opens the
 * pay page, whose JS bridge reports the payment on; "gp" goes on to the Google Play purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {
    @Test
    public void payStylesWebPageAndGooglePlay() throws Exception {
        AppDriver app = PaySteps.bootAndLogin("dalnelix_gppackage_thirdpay_enable", "Y",
                "dalnelix_gppackage_thirdpay_options", "gp,mol,paypal");

        app.send(PaySteps.recharge(GOLD60));
        assertTrue(app.screen(), app.top() instanceof SelectPayStyleDialog);
        assertTrue(app.screen(), app.screen().contains("dalnelix_webpay_select_pay_style_form_title: Choose how to pay"));
        // No fourth button: the three options fill indexes 0 to 2, so index 3 finds nothing.
        assertNull(app.screen(), app.find("dalnelix_webpay_select_pay_style_listview_cell_btn", 3));

        app.click("dalnelix_webpay_select_pay_style_listview_cell_btn", 1);
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        WebView page = (WebView) app.find("dalnelix_webpay_id_webview");
        String url = shadowOf(page).getLastLoadedUrl();
        // This is a plain substring check, so the query parameters must appear in exactly this
        // order and with these values.
        assertTrue(url, url.contains("/platform/pay/toInSdkWebPay?appId=1001&locale=en&roleName=hero&serverId=s1&channel=mol&productId=" + GOLD60));

        // the page, as it would: the product chosen (id, channel 8 = mol, language 1 = en, name, description,
        // price, currency, its symbol, micros), then the payment's outcome
        WebViewActivity.JavascriptBridge bridge = (WebViewActivity.JavascriptBridge) shadowOf(page).getJavascriptInterface("androidwebview");
        bridge.selectedProduct("ok", GOLD60, "8", "1", "60 Gold", "A pouch of 60 gold", "0.99", "USD", "$", "990000");
        bridge.responseCallback(0, "paid", GOLD60, "mol", "W-77");
        app.settle();
        // Only the product, channel and currency are pinned here, searched in the whole event
        // list's text; the price format is left open.
        assertTrue(Tracker.events().toString(), Tracker.events().toString().contains(GOLD60 + " {channel=mol, currency=USD"));

        app.click("dalnelix_webpay_id_btn_close");
        app.send(PaySteps.recharge(GOLD60));
        app.click("dalnelix_webpay_select_pay_style_listview_cell_btn", 0);
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        // Exactly one order: the mol payment made none, so this count comes only from the gp
        // purchase.
        assertEquals(1, PaySteps.requests("/platform/pay/googlePlayCreateOrder").size());
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));
    }
}
