/*
 * Sends AG_CommonProblem and AG_ContactService and checks each help screen by its title view,
 * which reads null once the screen is gone. Before the FAQ opens, the test marks the float window
 * as expanded, as its menu would. It then expects closing the session to clear that flag through
 * the plugin.
 */
package com.ralnelia.lohsy.ljsomsh.helpshft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.PTController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AG_CommonProblem shows the FAQ screen, AG_ContactService the conversation screen; closing ends the session. */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {
    /**
     * Builds the message for an operation by its short name; for example, msg("Init") gives
     * enOperateType_AG_Init.
     */
    private static String msg(String type) {
        return "{\"enSDKType\":\"enSDKType_Moya\",\"enSDKOperateType\":\"enOperateType_AG_" + type + "\"}";
    }

    /**
     * Returns null when no view has that id, which the asserts read as the screen being closed.
     */
    private static String title(AppDriver app) {
        TextView title = (TextView) app.find("dalnelix_helpshift_id_title");
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void faqAndConversationScreens() throws Exception {
        AppDriver app = AppDriver.boot();
        app.send(msg("Init"));
        PTController pc = PTController.instance();
        // as the float window does while its menu is open
        pc.disableFloatWondowToShow(app.unityActivity());

        app.send(msg("CommonProblem"));
        assertEquals("Helpshift FAQs", title(app));
        assertTrue(pc.floatWindowExpaned(app.unityActivity()));
        app.click("dalnelix_helpshift_id_close");
        assertNull(title(app));
        // the session's end came back through the plugin, which lets the float window show again
        assertFalse(pc.floatWindowExpaned(app.unityActivity()));

        app.send(msg("ContactService"));
        assertEquals("Helpshift conversation", title(app));
        // The back key closes the conversation screen, as the close button did for the FAQ.
        app.back();
        assertNull(title(app));
    }
}
