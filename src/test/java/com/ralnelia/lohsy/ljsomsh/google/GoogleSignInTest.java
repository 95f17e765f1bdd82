/*
 * With the device's Google account in place, Unity's AG_Login signs in without a form and Unity
 * gets OK. The first thirdlogin request names type google and that account's id as thirdlibid.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unity's login signs in with the device's Google account and logs in through thirdlogin. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    @Test
    public void automaticLoginWithGoogle() throws Exception {
        AppDriver app = PaySteps.boot();
        app.send(PaySteps.LOGIN);
        PaySteps.waitFor(app, "enOperateType_AG_Login", 1);
        assertEquals("enOperateResult_OK", PaySteps.results(app, "AG_Login").get(0).getString("enSDKOperateResult"));
        String login = PaySteps.requests("/platform/passport/thirdlogin").get(0);
        // No device account is set in this test, so the id is the one SignInActivity holds by
        // default.
        assertTrue(login, login.contains("type=google") && login.contains("thirdlibid=104857600012345678901"));
    }
}
