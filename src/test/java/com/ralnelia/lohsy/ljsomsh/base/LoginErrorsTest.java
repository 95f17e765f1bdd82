/*
 * Stores bob on the stub server, then tries five refused sign-ins on one login form before a good
 * one. The form itself catches the first three, so no login request reaches the server. The next
 * two reach the server and come back refused. That leaves two logged requests and no AG_Login
 * message.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.account.ui.LoginForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PassportRoutes;

/** Password login's error paths: the form's own messages for empty fields, the server's for an unknown account and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {
    @Test
    public void refusedLoginsShowWhy() throws Exception {
        // The password is stored as its md5, the form in which the app sends it.
        PassportRoutes.addAccount("bob", AccountSteps.md5("secret2"), "bob@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");

        AccountSteps.signIn(app, "", "secret2");
        assertEquals("Please enter the account.", AccountSteps.toast());
        AccountSteps.signIn(app, "bob", "");
        assertEquals("Please enter the password.", AccountSteps.toast());
        AccountSteps.signIn(app, "bob!", "secret2");
        assertEquals("The account may hold only letters and digits.", AccountSteps.toast());
        // Checked before the server-side tries, which add to this log.
        assertTrue(AccountSteps.requests("/platform/passport/login").isEmpty());

        AccountSteps.signIn(app, "nobody", "secret2");
        assertEquals("No account of that name.", AccountSteps.toast());
        AccountSteps.signIn(app, "bob", "wrong22");
        assertEquals("Wrong password.", AccountSteps.toast());

        assertEquals(2, AccountSteps.requests("/platform/passport/login").size());
        assertTrue(AccountSteps.results(app, "AG_Login").isEmpty());
        // screen() serves as the failure message, showing what is on top instead.
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        // the form stays usable after a refusal
        AccountSteps.signIn(app, "bob", "secret2");
        // waitFor allows for the server round trip; the list holds only this login, because the
        // refusals sent Unity nothing.
        assertEquals(1, AccountSteps.waitFor(app, "AG_Login", 1).size());
    }
}
