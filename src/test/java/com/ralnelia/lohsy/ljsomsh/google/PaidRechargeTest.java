/*
 * Buys gold60 twice after login, with the buyer paying. The first buy creates one order named with
 * the product, and its callback carries channel gp and gpSign. Unity gets OK, and the Play
 * purchase list is empty afterwards, which lets the same product be bought again. With testOrders
 * set on the stub server, the second callback carries isSandbox=1, while the first carried none.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A paid purchase: the server hears of the payment, Unity gets OK, and the purchase is consumed so it can
 * be bought again; a test order's payment is reported as a sandbox one.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidRechargeTest {
    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        AppDriver app = PaySteps.bootAndLogin();
        InAppBillingService.setBuyerPays(true);

        app.send(PaySteps.recharge(GOLD60));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        assertEquals("enOperateResult_OK", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));
        String created = PaySteps.requests("/platform/pay/googlePlayCreateOrder").get(0);
        String callback = PaySteps.requests("/platform/pay/googlePlayCallback").get(0);
        assertTrue(callback, callback.contains("channel=gp") && callback.contains("gpSign="));
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCreateOrder").size() == 1 && created.contains("productName=" + GOLD60));
        // getPurchases with billing API version 3 and type "inapp" lists owned in-app items; an
        // empty INAPP_PURCHASE_ITEM_LIST means the purchase was consumed.
        assertTrue("consumed", InAppBillingService.bind(app.unityActivity())
                .getPurchases(3, app.unityActivity().getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());

        // bought again, now as a test order: the callback tells the server it was paid in the sandbox
        StubServer.settings().put("testOrders", true);
        app.send(PaySteps.recharge(GOLD60));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 2);
        assertEquals("enOperateResult_OK", PaySteps.results(app, "AG_Recharge").get(1).getString("enSDKOperateResult"));
        // callback still holds the first callback's line, so this checks that the first payment
        // was not flagged.
        assertTrue(callback, !callback.contains("isSandbox"));
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCallback").get(1).contains("isSandbox=1"));
    }
}
