/*
 * Inits with tip type update and checks that init is still reported OK exactly once. The
 * UpdateTipDialog must show the title, the content and the button label. Its button must open the
 * link once, and neither the button nor back may take the dialog off the top.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With tip type "update", init ends in the blocking update dialog; its button opens the link. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTipTest {
    @Test
    public void updateDialogShowsTextsAndOpensLink() throws Exception {
        AppDriver app = AppDriver.init("dalnelix_tip_logic_type", "update",
                "dalnelix_tip_logic_title", "New version",
                "dalnelix_tip_logic_content", "Version 2 is out",
                "dalnelix_tip_logic_ok_btn_title", "Update",
                "dalnelix_tip_logic_link", "https://store.example/prjqin");

        // Init is reported OK once even though the dialog stays up afterwards.
        assertEquals(app.unityMessages().toString(), 1, app.unityMessages().stream()
                .filter(m -> m.contains("\"enOperateType_AG_Init\"") && m.contains("enOperateResult_OK")).count());
        assertTrue(app.top() instanceof UpdateTipDialog);
        String screen = app.screen();
        assertTrue(screen, screen.contains("id_dalnelix_u_tip_title_textView: New version")
                && screen.contains("id_dalnelix_u_tip_content_textView: Version 2 is out")
                && screen.contains("id_dalnelix_u_tip_ok_button: Update"));

        // The button opens the link but is not expected to dismiss the dialog, as the check after
        // back shows.
        app.click("id_dalnelix_u_tip_ok_button");
        assertTrue(app.openedOutside().toString(), app.openedOutside().size() == 1
                && app.openedOutside().get(0).startsWith("https://store.example/prjqin"));
        // blocking: neither the button nor back closes it
        app.back();
        // Still on top after both the button and back.
        assertTrue(app.top() instanceof UpdateTipDialog);
    }
}
