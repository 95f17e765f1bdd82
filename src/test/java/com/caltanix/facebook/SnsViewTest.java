/*
 * Walks one SNS view through its tabs in order and checks the server's request log after each
 * action. The invite runs with the share listener set to null, and the listener is restored after.
 * Like opens a web page and logs the like count. Share posts the link and shows a toast rather
 * than opening anything. Model1 sends a common activity request. The test then covers the
 * explanation, a fresh view's invite count, the tab layout after hide and show, and closing
 * through the share object.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.facebook.FacebookActivity;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTShare;
import com.ralnelia.lohsy.dalnelix.PTShareCallBack;
import com.ralnelia.lohsy.dalnelix.PTShareType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SNS view from AG_FaceBookShare, its like/share/invite/model1 tabs and the explanation. */
@RunWith(RobolectricTestRunner.class)
public class SnsViewTest {
    @Test
    public void tabsActAndReachTheServer() throws Exception {
        AppDriver app = FbSteps.loggedIn();
        // the game's share listener is left out until the invite, which does not need it
        PTShareCallBack listener = PTController.instance().getShareListener();
        // Set to null before the share message, so the view opens with no game listener; restored
        // at the end of the invite step.
        PTController.instance().setShareListener(null);
        app.send(FbSteps.SHARE);
        SnsViewForm form = (SnsViewForm) app.top();
        // Four tabs, index 0 invite through index 3 model1, as the taps below use them.
        assertEquals(4, form.fbTab.size());
        assertEquals("Like", form.fbTab.get(1).getText().toString());
        assertEquals(1, FbSteps.requests("/platform/activity/facebook/activity").size());

        // invite (the first tab): a game request to the friends; their ids reach the server
        assertEquals("Invite 3 friends", ((TextView) app.find("dalnelix_facebook_invite_detail_target", 1)).getText().toString());
        assertEquals("0/5", ((TextView) app.find("dalnelix_facebook_progressBar_text")).getText().toString());
        app.click("dalnelix_facebook_invite_detail_button");
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
        // Both friend ids arrive joined by a comma in one inviteto parameter.
        assertTrue(FbSteps.requests("/platform/activity/facebook/oninvite").get(0)
                .contains("inviteto=10158000000000002,10158000000000003"));
        PTController.instance().setShareListener(listener);

        // like: the app link opens and the like reaches the server, with the page's like count
        FbSteps.tap(app, form.fbTab.get(1));
        FbSteps.tap(app, FbSteps.footer(form, 0));
        // likenum=41 is the page's like count as the stub reports it.
        assertTrue(FbSteps.requests("/platform/activity/facebook/onlike").get(0).contains("likenum=41"));
        assertEquals("https://localhost:18443/fb/page", FbSteps.closeWebPage(app));

        // share: the link is posted, the success reaches the server and its text is shown, not opened
        FbSteps.tap(app, form.fbTab.get(2));
        // The toast count taken before the tap is the index of the new toast.
        int toasts = app.toasts().size();
        FbSteps.tap(app, FbSteps.footer(form, 0));
        assertEquals(toasts + 1, app.toasts().size());
        assertEquals("Done!", app.toasts().get(toasts));
        // An empty list shows that the share opened nothing outside the app; the list is passed as
        // the message so a failure shows what was opened.
        assertTrue(app.openedOutside().toString(), app.openedOutside().isEmpty());
        assertEquals(1, FacebookActivity.posts().size());
        // The posted item is JSON whose link field is the share link.
        assertEquals("https://localhost:18443/fb/share", new JSONObject(FacebookActivity.posts().get(0)).getString("link"));
        assertEquals(1, FbSteps.requests("/platform/activity/facebook/onshare").size());

        // model1: its image, the activity request and its link
        FbSteps.tap(app, form.fbTab.get(3));
        // contentTab index 3 holds the model1 tab's content; the image on its first child must be
        // loaded.
        assertNotNull("model1 image", ((ImageButton) form.contentTab.get(3).getChildAt(0)).getDrawable());
        FbSteps.tap(app, FbSteps.footer(form, 0));
        assertTrue(FbSteps.requests("/platform/activity/commonacitvity").get(0).contains("activityId=model1"));
        assertEquals("https://localhost:18443/events/model1", FbSteps.closeWebPage(app));

        // the explanation shows and closes
        FbSteps.tap(app, FbSteps.footer(form, 1));
        assertEquals("Join the event to win prizes.", ((TextView) app.find("dalnelix_facebook_des_content")).getText().toString());
        app.click("dalnelix_facebook_des_close");
        assertNull(app.find("dalnelix_facebook_des_content"));

        // a new view shows the server's invite count
        app.click("dalnelix_facebook_close");
        app.send(FbSteps.SHARE);
        assertEquals("2/5", ((TextView) app.find("dalnelix_facebook_progressBar_text")).getText().toString());

        // shown again, each tab sits right of a divider of the new header
        SnsViewForm again = (SnsViewForm) app.top();
        // The header is built anew, so each tab's RIGHT_OF rule must name a divider that exists in
        // the new header.
        again.hide();
        again.show();
        app.settle();
        for (int i = 1; i < 4; i++) {
            // getRule gives the id of the view the tab sits right of; the form must be able to
            // find that view.
            int divider = ((RelativeLayout.LayoutParams) again.fbTab.get(i).getLayoutParams()).getRule(RelativeLayout.RIGHT_OF);
            assertNotNull(again.findViewById(divider));
        }

        // the share knows its view and closes it
        PTShare share = PTController.instance().getShare(PTShareType.Facebook);
        // true while the view is open, and false once closeSnsView has settled.
        assertTrue(share.checkSnsView());
        share.closeSnsView();
        app.settle();
        assertFalse(share.checkSnsView());
        assertFalse(app.top() instanceof SnsViewForm);
    }
}
