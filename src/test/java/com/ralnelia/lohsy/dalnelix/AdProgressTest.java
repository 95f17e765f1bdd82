/*
 * Shows that an init ad with a duration holds init back. Its image and description appear in the
 * progress form in place of the animation, and Unity gets no OK until the duration has passed;
 * after that, exactly one OK arrives and the form is gone. The test ends by calling the transfer's
 * download twice with an address that has no scheme, to show that a failed download is finished
 * each time.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.ljsomsh.ui.MOProgressForm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** An ad with a duration shows in the progress form with its image; init ends once the countdown is over. */
@RunWith(RobolectricTestRunner.class)
public class AdProgressTest {
    @Test
    public void adShowsThenInitFinishes() throws Exception {
        AppDriver app = AppDriver.boot();
        StubServer.settings().put("ads", new JSONObject().put("init", new JSONObject().put("modifiers", 0)
                .put("duration", 4000).put("image", "ad.png").put("link", "https://game.example/event").put("title", "Event")
                .put("desc", "Spring event").put("width", 480).put("height", 320).put("bgcolor", 0xFF203040)));
        app.send("{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_Init\"}");

        assertTrue(app.screen(), app.top() instanceof MOProgressForm);
        ImageButton ad = (ImageButton) app.find("dalnelix_id_ad");
        assertNotNull("ad image", ad.getDrawable());
        assertEquals("Spring event", ad.getContentDescription());
        // find returns null because the animation view is gone, not merely hidden.
        assertNull("the animation gives way to the image", app.find("dalnelix_id_img"));
        // Zero OK results so far: init is still waiting on the ad.
        assertEquals(0, initOk(app));

        // Sleeps the whole 4000 ms duration in real time, then settle runs the delayed work that
        // ends init.
        Thread.sleep(4000);
        app.settle();
        assertEquals(app.unityMessages().toString(), 1, initOk(app));
        assertTrue(app.screen(), !(app.top() instanceof MOProgressForm));

        // an image address that is no URL ends its download too, so it may be asked for again
        List<File> done = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each call's callback adds the file it got to done.
            PTController.instance().getTransfer().download(app.unityActivity(), "ad.vendor.example/img/ad.png", 127, (c, url, f, d) -> done.add(f));
            app.settle();
        }
        // Two nulls mean both calls reached their callback, so the first failure did not block the
        // second request for the same address.
        assertEquals(Arrays.asList(null, null), done);
    }

    /**
     * Counts Unity messages that contain the quoted AG_Init type and an OK result; AdRedirectTest
     * uses it too, so both tests count init the same way.
     */
    static long initOk(AppDriver app) {
        return app.unityMessages().stream()
                .filter(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_OK")).count();
    }
}
