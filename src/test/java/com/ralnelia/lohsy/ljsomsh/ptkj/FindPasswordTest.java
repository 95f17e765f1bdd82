/*
 * Drives forgot-password end to end against the stub server. An account is seeded with the MD5 of
 * its old password, then the reset code is requested and read back out of StubServer's log. The
 * test types a wrong code and expects it refused, then types the right one and expects
 * DLResetPWForm on top. It then sets a new password and waits for an AG_Login result naming the
 * same user and account id. Finally it checks the reset request carried the MD5 of the new
 * password.
 */
package com.ralnelia.lohsy.ljsomsh.ptkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.account.ui.DLResetPWForm;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.PassportRoutes;
import stubserver.StubServer;

/** Forgot password: the mailed code, a wrong code refused, the right one, a new password, and the user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @Test
    public void resetByMailedCodeLogsIn() throws Exception {
        String uid = PassportRoutes.addAccount("carol", AccountSteps.md5("oldpass1"), "carol@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        app.click("dalnelix_id_find_password_btn");
        app.type("dalnelix_et_account", "carol");
        app.type("dalnelix_et_mail", "carol@example.com");
        app.click("dalnelix_find_password_send_check_number_btn");
        assertEquals("The code was sent to the e-mail.", AccountSteps.toast());
        // The log lines are joined with newlines so one find() searches them all; group 1 captures
        // the six-digit code.
        Matcher mail = Pattern.compile("mail to carol@example.com: your code for carol is ([0-9]{6})")
                .matcher(String.join("\n", StubServer.logLines()));
        assertTrue(mail.find());
        String code = mail.group(1);

        // The wrong code is chosen to differ from the real one: if the mailed code happens to be
        // 123456, 654321 is typed instead, so the refusal cannot come from a chance match.
        app.type("dalnelix_et_check_number", code.equals("123456") ? "654321" : "123456");
        app.click("dalnelix_send_check_number_to_mo_server_btn");
        assertEquals("Wrong or expired code.", AccountSteps.toast());
        app.type("dalnelix_et_check_number", code);
        app.click("dalnelix_send_check_number_to_mo_server_btn");
        assertTrue(app.screen(), app.top() instanceof DLResetPWForm);

        app.type("dalnelix_pw_account", "newpass2");
        app.type("dalnelix_pw_account_repeat", "newpass2");
        app.click("dalnelix_reset_password_btn");
        JSONObject login = AccountSteps.waitFor(app, "AG_Login", 1).get(0);
        assertEquals("carol", login.getString("userid"));
        assertEquals(uid, login.getString("accountid"));
        assertNotNull(AccountSteps.requests("/platform/passport/resetpassword").get(0));
        // The new password must be sent as its MD5 hex, the same hashing AccountSteps.md5 used to
        // seed the account.
        assertTrue(AccountSteps.requests("/platform/passport/resetpassword").get(0).contains("newpassword=" + AccountSteps.md5("newpass2")));
    }
}
