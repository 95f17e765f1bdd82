/*
 * Checks that a finished web payment logs exactly one Facebook purchase event. payPage sends a
 * recharge for the stub product, picks a pay way by its list index and fetches the page's
 * JavaScript bridge. The test then plays the page's product choice and paid callback through that
 * bridge. purchases keeps only events that start with "purchase "; the second and third
 * space-separated fields are the amount and the currency.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evlator.prjqin.AppDriver;
import com.facebook.appevents.AppEventsLogger;
import com.ralnelia.lohsy.ljsomsh.google.PaySteps;
import com.ralnelia.lohsy.ljsomsh.webpay.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** A web payment's end reaches Facebook's app events with the product's price and currency. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseLogTest {
    private static WebViewActivity.JavascriptBridge payPage(AppDriver app, int way) {
        app.send(PaySteps.recharge(PaySteps.GOLD60));
        app.click("dalnelix_webpay_select_pay_style_listview_cell_btn", way);
        WebView page = (WebView) app.find("dalnelix_webpay_id_webview");
        // This is the object the page registered under androidwebview, so the test calls the
        // page's callbacks on it directly, without running any script.
        return (WebViewActivity.JavascriptBridge) shadowOf(page).getJavascriptInterface("androidwebview");
    }

    private static List<String> purchases() {
        List<String> out = new ArrayList<>();
        for (String event : AppEventsLogger.events()) {
            if (event.startsWith("purchase ")) {
                out.add(event);
            }
        }
        return out;
    }

    @Test
    public void purchaseLoggedWithPriceAndCurrency() throws Exception {
        AppDriver app = PaySteps.bootAndLogin("dalnelix_gppackage_thirdpay_enable", "Y",
                "dalnelix_gppackage_thirdpay_options", "gp,mol,mycard");

        // the page's product: channel 2 (gp), 990000 micros; its eighth value is what PTGoods keeps as the currency
        WebViewActivity.JavascriptBridge bridge = payPage(app, 1);
        bridge.selectedProduct("ok", PaySteps.GOLD60, "2", "1", "60 Gold", "s1", "1", "EUR", "", "990000");
        bridge.responseCallback(0, "paid", PaySteps.GOLD60, "mol", "W-77");
        app.settle();
        assertEquals(1, purchases().size());
        String[] first = purchases().get(0).split(" ");
        // 990000 micros divided by one million gives 0.99, compared as an exact float.
        assertEquals(0.99f, new BigDecimal(first[1]).floatValue(), 0f);
        assertEquals("EUR", first[2]);

        // a MyCard product (channel 3) is logged at 0.032 per micro, in USD
        app.click("dalnelix_webpay_id_btn_close");
        bridge = payPage(app, 2);
        bridge.selectedProduct("ok", PaySteps.GOLD60, "3", "1", "60 Gold", "s1", "1", "TWD", "", "990000");
        bridge.responseCallback(0, "paid", PaySteps.GOLD60, "mycard", "M-78");
        app.settle();
        // Index 1, because the first purchase event is still in the list.
        String[] second = purchases().get(1).split(" ");
        // 990000 micros times 0.032 gives 31680, checked to within 0.01.
        assertEquals(31680.0, new BigDecimal(second[1]).doubleValue(), 0.01);
        assertEquals("USD", second[2]);
    }
}
