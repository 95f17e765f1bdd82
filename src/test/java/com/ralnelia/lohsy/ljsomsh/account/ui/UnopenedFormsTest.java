/*
 * Opens forms that no screen flow reaches by calling the activity's state method directly. Each
 * form must show its key view or its validation toast. The test ends by logging in through the
 * provider list, checking that one thirdlogin request is made and that the access token appears in
 * no log line.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evlator.prjqin.AppDriver;
import com.facebook.AccessToken;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

/** The forms nothing in the app opens (provider list, web form, feedback, phrase form) still open on screen with their views; the provider list logs in. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedFormsTest {
    @Test
    public void formsOpenWithTheirViews() throws Exception {
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        // The login form sits in a FullScreenDialog, whose activity is the one that takes the
        // state calls below.
        PTActivity activity = ((FullScreenDialog) app.top()).getActivity();

        // Each state call is followed by settle so the form is on screen before find runs.
        activity.state(TAListForm.class, true);
        app.settle();
        assertTrue(app.screen(), app.top() instanceof TAListForm);
        assertNotNull(app.screen(), app.find("dalnelix_lv_items"));

        HashMap<String, Object> web = new HashMap<>();
        // WebForm takes its arguments in a map: arg.url is the page to load and arg.closable is
        // true, so that the close click below can be used.
        web.put("arg.url", "https://localhost/terms");
        web.put("arg.closable", true);
        activity.state(WebForm.class, web, true);
        app.settle();
        assertNotNull(app.screen(), app.find("wvWeb"));
        // closing the web form closes its activity: the login form is opened again
        app.click("dalnelix_id_close");
        AccountSteps.openLogin(app);
        // The activity is fetched again because the reopened login runs in a new one.
        activity = ((FullScreenDialog) app.top()).getActivity();

        activity.state(FeedbackForm.class);
        app.settle();
        // With an empty title, confirm fails its first check, whose toast asks for an account
        // name.
        app.type("dalnelix_et_title", "");
        app.click("dalnelix_id_confirm");
        assertEquals("Please enter an account name.", AccountSteps.toast());

        activity.state(FPForm.class);
        app.settle();
        // With a user name but no e-mail, confirm stops at the e-mail check.
        app.type("dalnelix_et_user", "bob");
        app.click("dalnelix_id_confirm");
        assertEquals("Please enter the e-mail.", AccountSteps.toast());
        app.back();
        // Back from FPForm uncovers the login form.
        assertTrue(app.screen(), app.top() instanceof LoginForm);

        // a provider chosen in the list logs in, and its access token stays out of the log
        activity.state(TAListForm.class, true);
        app.settle();
        ListView items = (ListView) app.find("dalnelix_lv_items");
        // The position comes from the order of getAuthIds, so the test follows that order rather
        // than a fixed index.
        int facebook = Arrays.asList(PTController.instance().getAuthIds()).indexOf("auth.facebook");
        // Clicks with a null view; the position and the row id are both that index.
        items.performItemClick(null, facebook, facebook);
        app.settle();
        // The token is read after settle, from the current access token the provider login left.
        String token = AccessToken.getCurrentAccessToken().getToken();
        assertEquals(1, AccountSteps.requests("/platform/passport/thirdlogin").size());
        // Every log line Robolectric captured is searched for the token text.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(token));
        }
    }
}
