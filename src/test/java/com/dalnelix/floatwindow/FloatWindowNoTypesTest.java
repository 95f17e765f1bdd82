/*
 * Boots with dalnelix_fw_types given no value and taps the float button. The menu still becomes
 * visible but holds no items. It reuses the floatLayout and tap helpers from FloatWindowTest.
 */
package com.dalnelix.floatwindow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.caltanix.facebook.FbSteps;
import com.evlator.prjqin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without the item types setting (a run of its own, as the server's settings differ): a tap opens an empty menu. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowNoTypesTest {
    @Test
    public void aTapOpensAnEmptyMenu() throws Exception {
        AppDriver app = FbSteps.loggedIn("dalnelix_fw_types", "");
        // floatLayout gives null if no FloatLayout was added, and tap would then fail on it.
        ViewGroup menu = FloatWindowTest.tap(app, FloatWindowTest.floatLayout(app));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(0, menu.getChildCount());
    }
}
