/*
 * Puts an init ad with a 4000 ms duration into the server settings and sends AG_Init so that the
 * progress form shows. It then clicks the ad view. The test checks that the link left the app
 * exactly once, that the form is gone, and that exactly one AG_Init result, OK, reached Unity.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.ui.MOProgressForm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A click on the ad in the progress form opens the ad's link, closes the form and reports init once. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    @Test
    public void clickOpensLink() throws Exception {
        AppDriver app = AppDriver.boot();
        // The ad is placed in the settings before AG_Init is sent, so the init that follows finds
        // it.
        StubServer.settings().put("ads", new JSONObject().put("init", new JSONObject().put("modifiers", 0)
                .put("duration", 4000).put("image", "ad.png").put("link", "https://game.example/event").put("title", "Event")
                .put("desc", "Spring event").put("width", 480).put("height", 320).put("bgcolor", 0)));
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        assertTrue(app.screen(), app.top() instanceof MOProgressForm);

        // Clicked without any wait, well before the 4000 ms countdown could end.
        app.click("dalnelix_id_ad");
        assertTrue(app.openedOutside().toString(), app.openedOutside().size() == 1
                && app.openedOutside().get(0).startsWith("https://game.example/event"));
        assertTrue(app.screen(), !(app.top() instanceof MOProgressForm));
        // Counting the results, rather than checking that one exists, catches init being reported
        // twice by the click and the countdown.
        assertEquals(app.unityMessages().toString(), 1, app.results("AG_Init").size());
        assertEquals("enOperateResult_OK", app.results("AG_Init").get(0).getString("enSDKOperateResult"));
    }
}
