/*
 * Signs one server account in through the terms and login forms, then reaches each part of the
 * stored-account list. Enter signs the account in again. The settings form leads to about and to
 * feedbacks. The account form's logout reports AG_ShowLogin OK and leaves a login form that asks
 * for an account.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PassportRoutes;

/**
 * The stored-account list and the account form: enter, settings (about with the plugin list, feedbacks),
 * and logout, which gives Unity AG_ShowLogin OK. Nothing in the app opens the list (only the account form's
 * logout does), so the test opens it on the user center's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredAccountsTest {
    /**
     * Sends the switch message so the user center's activity is up, then moves that activity to
     * UsersForm. Settle lets the new form appear before its views are looked up.
     */
    private static void openList(AppDriver app) {
        app.send(AccountSteps.SWITCH);
        ((FullScreenDialog) app.top()).getActivity().state(UsersForm.class);
        app.settle();
    }

    @Test
    public void listAccountFormSettingsLogout() throws Exception {
        // The account must exist in the passport routes before boot so that signIn can find it.
        // The password is given as its md5. The returned uid is the one the list shows.
        String uid = PassportRoutes.addAccount("erin", AccountSteps.md5("secret5"), "erin@example.com");
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        // Agreeing to the terms first is what leads to the login form.
        app.click("dalnelix_id_agree");
        AccountSteps.signIn(app, "erin", "secret5");
        // waitFor with count 1 returns the AG_Login results once the first has arrived.
        AccountSteps.waitFor(app, "AG_Login", 1);

        openList(app);
        // A list row reads the name, then the uid in parentheses.
        assertEquals("erin (" + uid + ")", ((TextView) app.find("dalnelix_tv_text")).getText().toString());
        app.click("dalnelix_id_enter");
        // The second AG_Login comes from the list's enter button, for the same account.
        JSONObject again = AccountSteps.waitFor(app, "AG_Login", 2).get(1);
        assertEquals("erin", again.getString("userid"));

        openList(app);
        app.click("dalnelix_id_setting");
        assertTrue(app.screen(), app.top() instanceof SettingForm);
        // In the settings form, the second dalnelix_tv_text opens about and the first opens
        // feedbacks.
        app.click("dalnelix_tv_text", 1);
        assertTrue(app.screen(), app.top() instanceof AboutForm);
        String about = app.screen();
        // The about screen lists the plugins and a version line.
        assertTrue(about, about.contains("Base Services") && about.contains("dalnelix_tv_ver: "));
        app.back();
        app.click("dalnelix_tv_text", 0);
        assertTrue(app.screen(), app.top() instanceof FeedbacksForm);
        app.back();
        // The first back returns from feedbacks to settings, and the second from settings to the
        // list.
        app.back();
        assertTrue(app.screen(), app.top() instanceof UsersForm);

        // The first row's text opens the account form.
        app.click("dalnelix_tv_text");
        assertTrue(app.screen(), app.top() instanceof AccountForm);
        assertEquals("Account", ((TextView) app.find("dalnelix_tv_title")).getText().toString());
        app.click("dalnelix_id_logout");
        assertEquals("enOperateResult_OK", AccountSteps.results(app, "AG_ShowLogin").get(0).getString("enSDKOperateResult"));
        // no account is left: the login form asks for one
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        assertNotNull(app.find("dalnelix_et_user"));
    }
}
