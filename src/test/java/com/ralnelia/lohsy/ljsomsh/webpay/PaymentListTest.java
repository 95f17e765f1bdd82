/*
 * Shows the payment list by calling PTController.showPaymentList directly with a fixed 0.99 USD
 * product, server "s1" and role "hero". It then clicks Google Play's button, once before any login
 * and once after. open() requires PaymentListForm on top with exactly two channel buttons, and
 * returns the Google Play one. Before login the purchase fails with no order request. After login
 * an order request is made for gp and the product, yet the result is still Fail.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.account.ui.PaymentListForm;
import com.ralnelia.lohsy.ljsomsh.google.PaySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The payment list shows a button per registered pay channel (Google Play, web pay); Google Play's goes to the purchase, which fails with no user logged in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentListTest {
    private static View open(AppDriver app) {
        HashMap<String, String> params = new HashMap<>();
        params.put("server", "s1");
        params.put("role", "hero");
        PTController.instance().showPaymentList(app.unityActivity(),
                new PTGoods(GOLD60, "gp", "en", "60 Gold", "", "0.99", "USD", "$", 990000L, "1001"), params);
        app.settle();
        assertTrue(app.screen(), app.top() instanceof PaymentListForm);
        ViewGroup channels = (ViewGroup) app.find("dalnelix_id_payment_channel");
        assertEquals(2, channels.getChildCount());
        View googlePlay = null;
        // Buttons are matched by the resource their background was created from, not by position,
        // so the channel order does not matter. If several match the last wins. If none match,
        // open returns null and the caller's performClick throws NullPointerException.
        for (int i = 0; i < channels.getChildCount(); i++) {
            View button = channels.getChildAt(i);
            if (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.dalnelix_payment_gp) {
                googlePlay = button;
            }
        }
        return googlePlay;
    }

    @Test
    public void oneButtonPerChannelAndGooglePlayBuys() throws Exception {
        // no user yet: Google Play's button fails the purchase, and no order is made
        AppDriver app = PaySteps.boot();
        open(app).performClick();
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCreateOrder").isEmpty());

        app.send(PaySteps.LOGIN);
        PaySteps.waitFor(app, "enOperateType_AG_PriceList", 1);
        View googlePlay = open(app);
        assertEquals(2, PaySteps.requests("/mproduct/plist").size());
        googlePlay.performClick();
        // The count is 2 because the failed result from before the login is still counted; get(1)
        // below is this purchase's result.
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 2);
        // The order request's text must name channel gp and the product chosen, showing the click
        // reached Google Play's path.
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCreateOrder").get(0).contains("channel=gp, productName=" + GOLD60));
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(1).getString("enSDKOperateResult"));
    }
}
