/*
 * Logs in as a guest, then opens the user center with the switch message, where the guest row must
 * show. The bind screen must offer its two bind buttons, and its back must return. The test then
 * switches through the login form to the stored guest account and checks that it signs in again as
 * the same account with a token.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** AG_SwitchAccount opens the user center: the bind styles for a guest, and switching to a stored account. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Test
    public void userCenterBindStylesAndSwitch() throws Exception {
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        app.click("dalnelix_id_agree");
        app.click("dalnelix_id_guest");
        // The guest button needs no account fields, and its AG_Login result supplies the accountid
        // that later checks compare against.
        JSONObject guest = AccountSteps.waitFor(app, "AG_Login", 1).get(0);

        app.send(AccountSteps.SWITCH);
        assertTrue(app.screen(), app.top() instanceof AccountManagerForm);
        // A guest row reads Guest, then the accountid from the first result in parentheses.
        assertEquals("Guest (" + guest.getString("accountid") + ")", ((TextView) app.find("dalnelix_tv_user")).getText().toString());

        app.click("dalnelix_id_account_manager_bind_account");
        assertTrue(app.screen(), app.top() instanceof BindAccountForm);
        assertNotNull(app.find("dalnelix_id_account_select_bind_style_google_account_bind_btn"));
        assertNotNull(app.find("dalnelix_id_account_select_bind_style_account_pw_bind_btn"));
        app.click("dalnelix_id_back");
        assertTrue(app.screen(), app.top() instanceof AccountManagerForm);

        app.click("dalnelix_id_account_manager_switch_account_btn");
        // The switch button leads to the login form, which offers the stored account.
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        // the stored account is offered; a tap on it signs in with its token
        app.click("dalnelix_login_form_logined_user_item_account_textview");
        List<JSONObject> login = AccountSteps.waitFor(app, "AG_Login", 2);
        // The same accountid as the guest login, so the stored account was used and no new guest
        // was made.
        assertEquals(guest.getString("accountid"), login.get(1).getString("accountid"));
        // The check is on the first request to the login route, which the tap on the stored
        // account sends.
        assertTrue(AccountSteps.requests("/platform/passport/login").get(0).contains("token="));
    }
}
