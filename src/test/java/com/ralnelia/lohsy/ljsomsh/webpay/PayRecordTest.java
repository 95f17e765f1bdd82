/*
 * Checks that with the pay record setting on, each purchase first makes a checkUserQualification
 * request, and the answer picks the route. The first purchase goes through Google Play, where the
 * buyer pays, and ends OK. The second purchase opens SelectPayStyleDialog instead of making
 * another Google Play order.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.google.PaySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the pay record on, a user without a paid order buys through Google Play, one with one through web pay. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordTest {
    @Test
    public void qualificationRoutesThePurchase() throws Exception {
        AppDriver app = PaySteps.bootAndLogin("dalnelix_platform_should_get_pay_record_from_server", "Y");
        InAppBillingService.setBuyerPays(true);

        app.send(PaySteps.recharge(GOLD60));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        // Exactly one qualification request per purchase; the count moves from 1 to 2 with the
        // second purchase below.
        assertEquals(1, PaySteps.requests("/platform/config/checkUserQualification").size());
        assertEquals("enOperateResult_OK", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));

        app.send(PaySteps.recharge(GOLD60));
        assertEquals(2, PaySteps.requests("/platform/config/checkUserQualification").size());
        assertTrue(app.screen(), app.top() instanceof SelectPayStyleDialog);
        // The count is still 1: the second purchase stopped at the pay style dialog and created no
        // Google Play order.
        assertEquals(1, PaySteps.requests("/platform/pay/googlePlayCreateOrder").size());
    }
}
