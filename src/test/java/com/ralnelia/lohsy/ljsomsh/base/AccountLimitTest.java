/*
 * Fills the stored-account list with five accounts and marks the terms agreed before opening the
 * login, so the login form shows the stored accounts. It then signs a sixth account, one the
 * server knows, in through the list footer's account fields. The server must be asked once, a
 * toast must refuse the account, Unity must get no login, and five accounts must remain.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PassportRoutes;

/** Account limit: with five accounts stored on the device, a sixth is refused after the server signs it in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLimitTest {
    @Test
    public void sixthAccountIsRefused() throws Exception {
        PassportRoutes.addAccount("frank", AccountSteps.md5("secret6"), "frank@example.com");
        AppDriver app = AccountSteps.boot();
        StringBuilder list = new StringBuilder();
        // i from 1 to 5 gives ids 9001 to 9005, names user1 to user5 and tokens tok1 to tok5, one
        // line per account.
        for (int i = 1; i <= 5; i++) {
            // the stored list's 20 tab-separated fields: id, name, token, device, guest, ..., modifiers at 10
            list.append(9000 + i).append("\tuser").append(i).append("\ttok").append(i).append("\t\tN\t\t\t\t\t\t0\t\t\t\t\t\t\t\t\t\n");
        }
        AccountPrefs.setUserList(app.unityActivity(), list.toString());
        // With the terms already agreed, openLogin lands on the login form instead of TermsForm.
        AccountPrefs.setTermsAgreed(app.unityActivity(), true);
        AccountSteps.openLogin(app);
        // the form shows the first stored account; its list's footer leads to the account fields
        assertEquals("user1 (9001)", ((android.widget.TextView) app.find("dalnelix_login_form_logined_user_item_account_textview")).getText().toString());
        // Opens the stored accounts' list; its footer button then shows the account and password
        // fields that signIn fills.
        app.click("dalnelix_login_form_logined_user_show_users_list_imageview");
        app.click("dalnelix_login_form_logged_users_listview_footer_btn");

        AccountSteps.signIn(app, "frank", "secret6");
        // One login request was made, so the refusal comes after the server has answered.
        assertEquals(1, AccountSteps.requests("/platform/passport/login").size());
        assertEquals("This device already keeps the most accounts it can. Remove one first.", AccountSteps.toast());
        assertTrue(AccountSteps.results(app, "AG_Login").isEmpty());
        // Still five stored: the refused account was not added.
        assertEquals(5, Plugin.getInstance().getUserCount());
    }
}
