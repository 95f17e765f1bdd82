/*
 * Writes a temporary Facebook account that has no friends, points the facebook.account property at
 * it and opens the SNS view. Inviting then shows Cancelled. Sharing from the share tab, index 2,
 * shows the Facebook error text and posts nothing. Neither the share endpoint nor the invite
 * endpoint gets a request.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The SNS view's failures: a share Facebook refuses and a game request sent to no one reach no server. */
@RunWith(RobolectricTestRunner.class)
public class SnsViewFailuresTest {
    @Test
    public void refusedShareAndCancelledInviteShowTheirTexts() throws Exception {
        File account = File.createTempFile("fbaccount", ".json");
        // An empty friends array leaves the game request with no one to send to.
        Files.write(account.toPath(), "{\"account\":{\"id\":\"10158000000000009\",\"name\":\"Lone\"},\"friends\":[]}".getBytes());
        System.setProperty("facebook.account", account.getPath());
        AppDriver app = FbSteps.loggedIn("dalnelix_facebook_share_url", "market://details");
        app.send(FbSteps.SHARE);
        SnsViewForm form = (SnsViewForm) app.top();

        app.click("dalnelix_facebook_invite_detail_button");
        assertEquals("Cancelled.", ShadowToast.getTextOfLatestToast());

        FbSteps.tap(app, form.fbTab.get(2));
        FbSteps.tap(app, FbSteps.footer(form, 0));
        assertEquals("Facebook error ", ShadowToast.getTextOfLatestToast());
        assertTrue(FacebookActivity.posts().isEmpty());

        // The sum covers both endpoints at once; it is zero only when both logs are empty.
        assertEquals(0, FbSteps.requests("/platform/activity/facebook/onshare").size()
                + FbSteps.requests("/platform/activity/facebook/oninvite").size());
    }
}
