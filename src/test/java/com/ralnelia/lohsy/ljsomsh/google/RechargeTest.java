/*
 * After login, buys gold60 without the buyer paying, then gold980, which the server lists and
 * Google Play does not. The first buy creates an order but fails, with no payment callback. The
 * second fails before any order is made, so the order count stays at one.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase the buyer does not pay for, and a product that is not in the price list, both fail. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Test
    public void unpaidAndUnlistedFail() throws Exception {
        // No setBuyerPays(true) here, so the buyer does not pay.
        AppDriver app = PaySteps.bootAndLogin();

        app.send(PaySteps.recharge(GOLD60));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        assertEquals(1, PaySteps.requests("/platform/pay/googlePlayCreateOrder").size());
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCallback").isEmpty());

        // the server lists gold980 but Google Play does not, so it is not in Unity's list
        app.send(PaySteps.recharge("com.evlator.prjqin.gold980"));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 2);
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(1).getString("enSDKOperateResult"));
        // Still one order, because the unlisted product is refused before googlePlayCreateOrder.
        assertEquals(1, PaySteps.requests("/platform/pay/googlePlayCreateOrder").size());
    }
}
