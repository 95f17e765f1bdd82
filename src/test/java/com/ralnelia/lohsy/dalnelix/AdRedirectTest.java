/*
 * Sets an init ad with modifiers 1 and duration 0, then sends AG_Init. The test checks that the
 * ad's link is opened exactly once, that exactly one OK init result reaches Unity, and that no
 * PTActivity is left on top, so no form was shown for the ad.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** An ad of duration 0 that redirects opens its link at once, shows no form, and init is reported once. */
@RunWith(RobolectricTestRunner.class)
public class AdRedirectTest {
    @Test
    public void redirectAdOpensLinkAndInitFinishesOnce() throws Exception {
        AppDriver app = AppDriver.boot();
        // Duration 0 together with modifiers 1 is the redirect case; the progress and click tests
        // use modifiers 0 with a 4000 ms duration.
        StubServer.settings().put("ads", new JSONObject().put("init", new JSONObject().put("modifiers", 1)
                .put("duration", 0).put("image", "ad.png").put("link", "https://game.example/welcome").put("title", "Welcome")
                .put("desc", "Welcome").put("width", 480).put("height", 320).put("bgcolor", 0)));
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");

        assertTrue(app.openedOutside().toString(), app.openedOutside().size() == 1
                && app.openedOutside().get(0).startsWith("https://game.example/welcome"));
        assertEquals(app.unityMessages().toString(), 1, AdProgressTest.initOk(app));
        // PTActivity is the activity the forms are shown in, so its absence from the top means the
        // ad showed no form.
        assertTrue(app.screen(), !(app.top() instanceof PTActivity));
    }
}
