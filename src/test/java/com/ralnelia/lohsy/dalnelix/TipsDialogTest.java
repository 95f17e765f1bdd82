/*
 * Inits with tip type tips, its texts, a link and an enabled announcement, and checks that a
 * platform AlertDialog shows the title, the content and both button labels. It then presses the
 * negative button. No dialog may be left on top and nothing may be opened outside the app.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With tip type "tips", init ends in an ok/cancel dialog, which cancel closes without opening the link; no announcement after it. */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {
    @Test
    public void tipsDialogCancelCloses() throws Exception {
        // The announcement is enabled on purpose, so the later check can show that it does not
        // follow the tip.
        AppDriver app = AppDriver.init("dalnelix_tip_logic_type", "tips",
                "dalnelix_tip_logic_title", "Maintenance",
                "dalnelix_tip_logic_content", "Tonight 2-4",
                "dalnelix_tip_logic_ok_btn_title", "Details",
                "dalnelix_tip_logic_cancle_btn_title", "Later",
                "dalnelix_tip_logic_link", "https://game.example/notice",
                "dalnelix_announcement_enable", "Y");

        assertTrue(app.top() instanceof AlertDialog);
        String screen = app.screen();
        assertTrue(screen, screen.contains("Maintenance") && screen.contains("Tonight 2-4")
                && screen.contains("button1: Details") && screen.contains("button2: Later"));
        // button2 is the platform id of an AlertDialog's negative button, here labelled Later.
        app.click("button2");
        // Checking against Dialog rather than AlertDialog also rules out the announcement dialog.
        assertTrue(app.screen(), !(app.top() instanceof android.app.Dialog));
        assertTrue(app.openedOutside().toString(), app.openedOutside().isEmpty());
    }
}
