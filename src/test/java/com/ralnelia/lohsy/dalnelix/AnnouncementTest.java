/*
 * Boots and inits the app with announcement resources set, and checks that the announcement dialog
 * is on top. It must show its title, the first two item buttons and the content of item 0. A click
 * on the second item button must swap in content 1, and the close button must remove the dialog.
 */
package com.ralnelia.lohsy.dalnelix;

import static org.junit.Assert.assertTrue;

import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the announcement enabled, init ends in it; an item shows its content (more items than rows), close closes. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @Test
    public void itemsShowTheirContent() throws Exception {
        // init takes name and value pairs. Items form one comma-separated value, and each content
        // is keyed by its item's index.
        AppDriver app = AppDriver.init("dalnelix_announcement_enable", "Y",
                "dalnelix_announcement_title", "News",
                // more items than the list shows rows
                "dalnelix_announcement_items", "Event,Patch,a,b,c,d,e,f,g,h,i,j",
                "dalnelix_announcement_content_0", "Double drops",
                "dalnelix_announcement_content_1", "Bugs fixed");

        assertTrue(app.top() instanceof AnnouncementDialog);
        String screen = app.screen();
        // The content view starts on item 0's text, before any item is clicked.
        assertTrue(screen, screen.contains("dalnelix_id_announcement_form_headr_title_textview: News")
                && screen.contains("announcement_content_button_id: Event") && screen.contains("announcement_content_button_id: Patch")
                && screen.contains("dalnelix_id_announcement_content_texview: Double drops"));

        // Index 1 picks the second view with this id, the Patch button, whose text is content_1.
        app.click("announcement_content_button_id", 1);
        assertTrue(app.screen(), app.screen().contains("dalnelix_id_announcement_content_texview: Bugs fixed"));

        app.click("dalnelix_id_announcement_form_header_close_button");
        assertTrue(app.screen(), !(app.top() instanceof AnnouncementDialog));
    }
}
