/*
 * Tries Facebook login from the switch-account form twice. The first try uses a stub account file
 * with no one signed in: it still sends one thirdlogin request and leaves the form on top. The
 * second try uses the default stub and sends a second request carrying the current access token.
 * Unity then gets an AG_Login answer with result OK and the Facebook user id.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.facebook.AccessToken;
import com.ralnelia.lohsy.ljsomsh.account.ui.LoginForm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Facebook login from the login form; cancelled when no one is signed in to Facebook. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    @Test
    public void facebookTokenReachesThirdLoginAndUnity() throws Exception {
        AppDriver app = FbSteps.loggedIn();
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_SwitchAccount\"}");
        app.click("dalnelix_id_account_manager_switch_account_btn");

        // no Facebook account on the device: the login is cancelled and the form stays
        System.setProperty("facebook.account", "stubs/facebook/none.json");
        app.click("dalnelix_id_facebook_login_btn");
        assertTrue(app.top() instanceof LoginForm);
        assertEquals(1, FbSteps.requests("/platform/passport/thirdlogin").size());

        // With the property cleared, the default account is used, and its id is the one the
        // assertions below expect.
        System.clearProperty("facebook.account");
        int before = app.unityMessages().size();
        app.click("dalnelix_id_facebook_login_btn");
        List<String> logins = FbSteps.requests("/platform/passport/thirdlogin");
        assertEquals(2, logins.size());
        assertTrue(logins.get(1), logins.get(1).contains("type=facebook, thirdlibid=10158000000000001, accesstoken="
                + AccessToken.getCurrentAccessToken().getToken()));
        // before was the message count just ahead of the click, so this index is the first message
        // the second login produced; its JSON starts at the first brace.
        String answer = app.unityMessages().get(before);
        JSONObject login = new JSONObject(answer.substring(answer.indexOf('{')));
        assertEquals("enOperateType_AG_Login", login.getString("enSDKOperateType"));
        assertEquals("enOperateResult_OK", login.getString("enSDKOperateResult"));
        assertEquals("10158000000000001@facebook", login.getString("userid"));
    }
}
