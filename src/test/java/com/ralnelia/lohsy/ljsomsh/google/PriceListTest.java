/*
 * Asks for prices before login and gets nothing, and no getproduct request is made. After login,
 * Unity gets one AG_PriceList that maps each product listed by both the server and Google Play to
 * its Play price. A server that refuses the request leaves Unity with no new price list message.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import static com.ralnelia.lohsy.ljsomsh.google.PaySteps.GOLD60;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The price list Unity gets is the server's products as Google Play prices them, and only after login. */
@RunWith(RobolectricTestRunner.class)
public class PriceListTest {
    @Test
    public void pricesFromServerAndPlay() throws Exception {
        AppDriver app = PaySteps.boot();
        app.send(PaySteps.PRICES);
        // Checked right after send, without waiting; the empty getproduct log shows the request
        // was stopped before reaching the server.
        assertTrue("no price list before login", PaySteps.results(app, "AG_PriceList").isEmpty());
        assertTrue(PaySteps.requests("/platform/config/getproduct").isEmpty());

        app.send(PaySteps.LOGIN);
        PaySteps.waitFor(app, "enOperateType_AG_PriceList", 1);
        JSONObject prices = PaySteps.results(app, "AG_PriceList").get(0);
        assertEquals("enOperateResult_OK", prices.getString("enSDKOperateResult"));
        assertEquals("US$0.99", prices.getString(GOLD60));
        assertEquals("US$4.99", prices.getString("com.evlator.prjqin.gold300"));
        // gold980 is left out because the list keeps only products that Play prices.
        assertFalse("the server lists it, Google Play does not", prices.has("com.evlator.prjqin.gold980"));

        // the server answers an error: Unity hears nothing
        StubServer.settings().getJSONObject("appVars").put("dalnelix_caltanix_app_id", "another-app");
        app.send(PaySteps.PRICES);
        // The request is still made (the second one), yet Unity's price list messages stay at one.
        assertEquals(2, PaySteps.requests("/platform/config/getproduct").size());
        assertEquals(1, PaySteps.results(app, "AG_PriceList").size());
    }
}
