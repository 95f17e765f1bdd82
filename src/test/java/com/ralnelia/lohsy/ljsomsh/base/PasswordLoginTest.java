/*
 * Registers alice on the stub server, signs in on the form and checks the single AG_Login against
 * that account. userid must be the name, accountid the id addAccount returned, and isAudit false.
 * The test then checks that the login request carried the md5 of the password. It also ties the
 * message's sessionid to the token in the server's logged answer.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;

import com.evlator.prjqin.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.PassportRoutes;

/** Account and password on the login form; Unity gets AG_Login OK with the user the server signed in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Test
    public void goodPasswordLogsIn() throws Exception {
        String uid = PassportRoutes.addAccount("alice", AccountSteps.md5("secret1"), "alice@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        AccountSteps.signIn(app, "alice", "secret1");

        List<JSONObject> login = AccountSteps.waitFor(app, "AG_Login", 1);
        assertEquals(1, login.size());
        JSONObject result = login.get(0);
        assertEquals("enOperateResult_OK", result.getString("enSDKOperateResult"));
        assertEquals("alice", result.getString("userid"));
        assertEquals(uid, result.getString("accountid"));
        // False on a plain login; GameControlTest shows it true when the controlled entry is used.
        assertEquals(false, result.getBoolean("isAudit"));
        // the token is the one the server gave: the server's log line of the answer holds it
        String answer = AccountSteps.requests("/platform/passport/login").get(0);
        assertEquals(true, answer.contains("password=" + AccountSteps.md5("secret1")));
        // The log also holds the server's answers, so the sessionid is looked up there as the JSON
        // field "token".
        assertEquals(true, String.join("\n", stubserver.StubServer.logLines()).contains("\"token\":\"" + result.getString("sessionid") + "\""));
    }
}
