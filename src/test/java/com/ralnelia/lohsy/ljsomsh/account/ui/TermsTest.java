/*
 * Opens the login with no terms agreed and walks the terms form. Its link opens the web form, and
 * that form's back returns. Hiding the forms and calling back on the activity brings the terms
 * form back. Disagree keeps the terms form, stores nothing and reports no login. Agree shows the
 * empty login form and is stored, so a second opening goes straight to LoginForm.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.base.AccountPrefs;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.MOWebForm;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login asks for the terms first; disagree cancels, agree leads to the login form and is kept. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Test
    public void termsThenLoginForm() throws Exception {
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        assertTrue(app.screen(), app.top() instanceof TermsForm);
        // the terms page opens in the web form; its back button returns
        app.click("dalnelix_id_more1");
        assertTrue(app.screen(), app.top() instanceof MOWebForm);
        app.click("dalnelix_id_back");
        assertTrue(app.screen(), app.top() instanceof TermsForm);
        // with the forms hidden, back shows the kept one again
        app.click("dalnelix_id_more1");
        // The activity is taken from the top dialog, so hideForm and back act on the activity that
        // shows these forms.
        PTActivity activity = ((FullScreenDialog) app.top()).getActivity();
        activity.hideForm();
        activity.back();
        // Settle lets the form shown by back appear before the top is checked.
        app.settle();
        assertTrue(app.screen(), app.top() instanceof TermsForm);

        app.click("dalnelix_id_disagree");
        // After disagree, the terms form stays on top, no agreement is stored and no AG_Login
        // result is sent.
        assertTrue(app.top() instanceof TermsForm);
        assertFalse(AccountPrefs.isTermsAgreed(app.unityActivity()));
        assertTrue(AccountSteps.results(app, "AG_Login").isEmpty());

        app.click("dalnelix_id_agree");
        assertTrue(app.screen(), app.top() instanceof LoginForm);
        assertTrue(AccountPrefs.isTermsAgreed(app.unityActivity()));
        // no stored account: the form asks for account and password
        assertNotNull(app.find("dalnelix_et_user"));
        // The stored-account row is absent because no account has been kept yet.
        assertNull(app.find("dalnelix_login_form_logined_user_item_account_textview"));

        // a later login goes straight to the login form
        app.click("dalnelix_id_close");
        AccountSteps.openLogin(app);
        // The exact class is compared rather than instanceof, so only LoginForm itself passes, not
        // a TermsForm.
        assertEquals(LoginForm.class, app.top().getClass());
    }
}
