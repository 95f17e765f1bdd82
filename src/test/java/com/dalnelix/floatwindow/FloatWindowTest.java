/*
 * Tests the float button that is added to the window manager after login. floatLayout finds it
 * among the views that Robolectric's window manager shadow holds. tap sends a down and an up 50 ms
 * apart at one point and returns the menu. choose opens the menu and taps the item whose title
 * matches. The test counts six items, closes the menu with a second tap, then opens and closes
 * each item's screen in turn. Last, it checks that finishing the game's activity stops
 * FloatWindowService.
 */
package com.dalnelix.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltanix.facebook.FbSteps;
import com.dalnelix.floatwindow.view.FloatLayout;
import com.evlator.prjqin.AppDriver;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.floatwindow.service.FloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float button after login, its menu, each item, and the menu opening again after each closes. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    static FloatLayout floatLayout(AppDriver app) {
        WindowManager wm = (WindowManager) app.unityActivity().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatLayout) {
                return (FloatLayout) v;
            }
        }
        // null when no FloatLayout is among the window manager's views.
        return null;
    }

    /** A quick tap on the float button; returns the menu. */
    static ViewGroup tap(AppDriver app, FloatLayout layout) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and the same point (10,10), so the layout sees a
        // tap that lasts 50 ms with no movement.
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // settle lets the menu show or hide before it is returned.
        app.settle();
        return (ViewGroup) layout.findViewById(R.id.id_dalnelix_floatwindow_menu);
    }

    /** Opens the menu and chooses the item of that type. */
    private static void choose(AppDriver app, FloatLayout layout, String title) {
        ViewGroup menu = tap(app, layout);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Items are matched by their title text, and the first match is tapped.
            if (title.equals(((TextView) item.findViewById(R.id.id_dalnelix_floatwindow_item_tittle)).getText().toString())) {
                FbSteps.tap(app, item);
                return;
            }
        }
        // Reached only when no item has that title.
        throw new AssertionError("no item " + title);
    }

    private static String top(AppDriver app) {
        return app.top().getClass().getSimpleName();
    }

    @Test
    public void menuItemsOpenTheirScreensAndTheMenuOpensAgain() throws Exception {
        AppDriver app = FbSteps.loggedIn();
        FloatLayout layout = floatLayout(app);
        assertEquals(6, tap(app, layout).getChildCount());
        // Tapped again so the menu is closed before choose, which expects its own tap to show the
        // menu.
        tap(app, layout);

        choose(app, layout, "Facebook");
        assertEquals("SnsViewForm", top(app));
        app.click("dalnelix_facebook_close");

        choose(app, layout, "Event");
        assertEquals("ActivityMode1", top(app));
        app.click("id_dalnelix_activity_mode1_goto_activity_btn");
        assertTrue(FbSteps.requests("/platform/activity/commonacitvity").get(0).contains("activityId=weekend1"));
        // The Event screen's go button sends the weekend1 activity request and opens its page,
        // whose URL closeWebPage returns.
        assertEquals("https://localhost:18443/events/weekend", FbSteps.closeWebPage(app));
        app.click("id_dalnelix_activity_close_activity_btn");

        choose(app, layout, "Shop");
        assertEquals("WebViewDialog", top(app));
        app.click("id_dalnelix_fw_sv_close_button");

        choose(app, layout, "News");
        assertEquals("AnnouncementDialog", top(app));
        app.click("dalnelix_id_announcement_form_header_close_button");

        choose(app, layout, "Account");
        assertEquals("AccountManagerForm", top(app));
        app.click("dalnelix_id_close");

        choose(app, layout, "Help");
        assertTrue(app.screen(), app.screen().contains("Helpshift FAQs"));
        app.click("dalnelix_helpshift_id_close");
        // After the help screen closes, a tap still shows the menu.
        assertEquals(View.VISIBLE, tap(app, layout).getVisibility());

        // the game's activity goes: the float window service is stopped
        assertTrue(app.serviceRunning(FloatWindowService.class));
        // Finishing the game's activity is what stops the service, checked before and after.
        app.unityActivity().finish();
        app.settle();
        assertFalse(app.serviceRunning(FloatWindowService.class));
    }
}
