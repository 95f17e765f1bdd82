/*
 * Drives the model2 activity dialog from end to end. After a logged-in boot it calls the Facebook
 * share's showModel2View directly for a stub user on server s1, then checks the dialog's title and
 * image. Tapping go must send one common activity request that carries the activity, server and
 * user ids. It must also open a web page, whose URL closeWebPage reads back.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.DLActivityDialog;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DLActivityDialog from Share.showModel2View (nothing in the app calls it, so the test does). */
@RunWith(RobolectricTestRunner.class)
public class ActivityModelTest {
    @Test
    public void goSendsTheActivityRequestAndOpensTheLink() throws Exception {
        AppDriver app = FbSteps.loggedIn();
        PTController pc = PTController.instance();
        pc.getShare(PTShareType.Facebook).showModel2View(app.unityActivity(), pc.getUser(), new PTGameUser("hero", "s1", "en"), null);
        // settle lets the posted work run, so the dialog is the top screen before it is checked.
        app.settle();
        assertTrue(app.top() instanceof DLActivityDialog);
        assertEquals("Spring event", ((TextView) app.find("dalnelix_id_activity_model2_title")).getText().toString());
        assertNotNull("content image", ((ImageView) app.find("dalnelix_id_activity_model2_content_imageview")).getDrawable());

        app.click("dalnelix_id_activity_model2_go_btn");
        // get(0) is the first common activity request of this run, the one the go tap sent.
        String request = FbSteps.requests("/platform/activity/commonacitvity").get(0);
        assertTrue(request, request.contains("activityId=model2") && request.contains("serverId=s1")
                && request.contains("userId=" + pc.getUser().getID()));
        assertEquals("https://localhost:18443/events/model2", FbSteps.closeWebPage(app));
    }
}
