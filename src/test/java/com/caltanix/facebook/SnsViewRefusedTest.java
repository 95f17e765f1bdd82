/*
 * Sends the share message before login and expects Unity's activity to stay on top with no
 * AG_FaceBookShare reply. After login it changes the stub server's app id, so the activity data is
 * refused. The view still opens and makes one activity request, shows the server error toast and
 * keeps no activity data and no footer buttons.
 */
package com.caltanix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.evlator.prjqin.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** AG_FaceBookShare before login opens nothing; a server that refuses the activity data leaves the tabs empty. */
@RunWith(RobolectricTestRunner.class)
public class SnsViewRefusedTest {
    @Test
    public void nothingBeforeLoginAndNoContentWhenRefused() throws Exception {
        AppDriver app = FbSteps.boot();
        app.send(FbSteps.SHARE);
        assertTrue(app.top() instanceof UnityPlayerActivity);
        assertEquals(0, FbSteps.count(app.unityMessages(), "AG_FaceBookShare"));

        FbSteps.login(app);
        // the server no longer knows the app id the app was given
        StubServer.settings().getJSONObject("appVars").put("dalnelix_caltanix_app_id", "9999");
        app.send(FbSteps.SHARE);
        SnsViewForm form = (SnsViewForm) app.top();
        assertEquals(1, FbSteps.requests("/platform/activity/facebook/activity").size());
        assertEquals("The server reported an error.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.actData.isEmpty());
        // footer gives null because the footer has no child at index 0.
        assertNull(FbSteps.footer(form, 0));
    }
}
