/*
 * Starts with no Google account on the device: the automatic sign-in fails, no thirdlogin request
 * is made, and Unity gets a guest userid ending in @yk. A switch of account then opens the form,
 * and a device account is set. The form's Google button signs in with it. The second AG_Login's
 * userid is that account id with @google, and thirdlogin carries the id as thirdlibid.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the login form: with no Google account on the device the automatic sign-in fails and
 * the player goes on as guest; switching account, the form's Google button signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginFormTest {
    @Test
    public void noAccountGoesGuestThenFormSignsInWithGoogle() throws Exception {
        // Cleared before boot and the login message, so the automatic sign-in finds no account.
        SignInActivity.setDeviceAccount(null, null);
        AppDriver app = PaySteps.boot();
        app.send(PaySteps.LOGIN);
        PaySteps.waitFor(app, "enOperateType_AG_Login", 1);
        assertTrue(PaySteps.requests("/platform/passport/thirdlogin").isEmpty());
        assertTrue(PaySteps.results(app, "AG_Login").get(0).getString("userid").endsWith("@yk"));

        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_SwitchAccount\"}");
        app.click("dalnelix_id_account_manager_switch_account_btn");
        // Set only after the switch, so just the button's sign-in sees this account.
        SignInActivity.setDeviceAccount("104857600099999999999", "player.two@example.com");
        app.click("dalnelix_id_google_login_btn");
        PaySteps.waitFor(app, "enOperateType_AG_Login", 2);
        JSONObject login = PaySteps.results(app, "AG_Login").get(1);
        assertEquals("enOperateResult_OK", login.getString("enSDKOperateResult"));
        assertEquals("104857600099999999999@google", login.getString("userid"));
        assertTrue(PaySteps.requests("/platform/passport/thirdlogin").get(0).contains("thirdlibid=104857600099999999999"));
    }
}
