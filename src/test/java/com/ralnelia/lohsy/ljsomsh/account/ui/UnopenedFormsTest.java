package com.ralnelia.lohsy.ljsomsh.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.base.AccountSteps;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The forms nothing in the app opens (provider list, web form, feedback, phrase form) still open on screen with their views. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedFormsTest {
    @Test
    public void formsOpenWithTheirViews() throws Exception {
        AppDriver app = AccountSteps.boot();
        AccountSteps.openLogin(app);
        PTActivity activity = ((FullScreenDialog) app.top()).getActivity();

        activity.state(TAListForm.class, true);
        app.settle();
        assertTrue(app.screen(), app.top() instanceof TAListForm);
        assertNotNull(app.screen(), app.find("dalnelix_lv_items"));

        HashMap<String, Object> web = new HashMap<>();
        web.put("arg.url", "https://localhost/terms");
        web.put("arg.closable", true);
        activity.state(WebForm.class, web, true);
        app.settle();
        assertNotNull(app.screen(), app.find("wvWeb"));
        // closing the web form closes its activity: the login form is opened again
        app.click("dalnelix_id_close");
        AccountSteps.openLogin(app);
        activity = ((FullScreenDialog) app.top()).getActivity();

        activity.state(FeedbackForm.class);
        app.settle();
        app.type("dalnelix_et_title", "");
        app.click("dalnelix_id_confirm");
        assertEquals("Please enter an account name.", AccountSteps.toast());

        activity.state(FPForm.class);
        app.settle();
        app.type("dalnelix_et_user", "bob");
        app.click("dalnelix_id_confirm");
        assertEquals("Please enter the e-mail.", AccountSteps.toast());
        app.back();
        assertTrue(app.screen(), app.top() instanceof LoginForm);
    }
}
