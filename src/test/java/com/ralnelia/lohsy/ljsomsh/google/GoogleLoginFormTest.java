package com.ralnelia.lohsy.ljsomsh.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6 from the login form: with no Google account the automatic sign-in fails to the form; its Google button signs in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginFormTest {
    @Test
    public void failedSignInLeadsToFormWhoseGoogleButtonLogsIn() throws Exception {
        SignInActivity.setDeviceAccount(null, null);
        AppDriver app = PaySteps.boot();
        app.send(PaySteps.LOGIN);
        PaySteps.waitForView(app, "dalnelix_id_google_login_btn");
        assertNotNull(app.screen(), app.find("dalnelix_id_google_login_btn"));
        assertTrue(PaySteps.results(app, "AG_Login").isEmpty());
        assertTrue(PaySteps.requests("/platform/passport/thirdlogin").isEmpty());

        SignInActivity.setDeviceAccount("104857600099999999999", "player.two@example.com");
        app.click("dalnelix_id_google_login_btn");
        PaySteps.waitFor(app, "enOperateType_AG_Login", 1);
        assertEquals("enOperateResult_OK", PaySteps.results(app, "AG_Login").get(0).getString("enSDKOperateResult"));
        assertTrue(PaySteps.requests("/platform/passport/thirdlogin").get(0).contains("thirdlibid=104857600099999999999"));
    }
}
