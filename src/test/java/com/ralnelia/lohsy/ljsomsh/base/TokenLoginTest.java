package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.PassportRoutes;

/** Job 5: Unity's AG_Login with a stored account signs in with its token, without a form. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {
    @Test
    public void storedAccountLogsInByToken() throws Exception {
        String uid = PassportRoutes.addAccount("dave", AccountSteps.md5("secret4"), "dave@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        AccountSteps.signIn(app, "dave", "secret4");
        String token = AccountSteps.waitFor(app, "AG_Login", 1).get(0).getString("sessionid");

        app.send(AccountSteps.LOGIN);
        List<JSONObject> login = AccountSteps.waitFor(app, "AG_Login", 2);
        assertEquals(2, login.size());
        assertEquals("dave", login.get(1).getString("userid"));
        assertEquals(uid, login.get(1).getString("accountid"));
        List<String> sent = AccountSteps.requests("/platform/passport/login");
        assertEquals(2, sent.size());
        assertTrue(sent.get(1), sent.get(1).contains("token=" + token) && !sent.get(1).contains("password="));
    }
}
