/*
 * Boots and logs in with the Google Play public key replaced by another one, then buys gold60 with
 * the buyer paying. The purchase's signature does not verify against that key. Unity therefore
 * gets AG_Recharge Fail, and googlePlayCallback is never called.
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

/** A paid purchase whose signature the app's key does not verify is not accepted. */
@RunWith(RobolectricTestRunner.class)
public class ForgedPurchaseTest {
    @Test
    public void purchaseSignedWithAnotherKeyFails() throws Exception {
        // Passed to bootAndLogin as dalnelix_google_iab_public_key, so the app checks purchase
        // signatures with this key.
        String otherKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMUh1yiXb0ZyCMsheg36U9N9avS40HwytTosvr3l4abP5SYYpD57"
                + "kyoolR8IM8f+m1AY8LaWzvxEcZX+u8Q+NSsCAwEAAQ==";
        AppDriver app = PaySteps.bootAndLogin("dalnelix_google_iab_public_key", otherKey);
        // The buyer pays, so the purchase itself completes and only the signature check can make
        // it fail.
        InAppBillingService.setBuyerPays(true);

        app.send(PaySteps.recharge(GOLD60));
        PaySteps.waitFor(app, "enOperateType_AG_Recharge", 1);
        assertEquals("enOperateResult_Fail", PaySteps.results(app, "AG_Recharge").get(0).getString("enSDKOperateResult"));
        assertTrue(PaySteps.requests("/platform/pay/googlePlayCallback").isEmpty());
    }
}
