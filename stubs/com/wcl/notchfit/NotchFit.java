// Stand-in for the NotchFit library (com.wcl.notchfit), which no registry serves: lets the window
// use the display cutout area and reports the cutout's size, read from the window's insets.
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {
    /** Lets the activity's window lay out into the cutout; fullScreen also hides the status bar. */
    public static void applyNotch(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Once the window is laid out, reports the cutout's size (0 x 0 when there is none). */
    public static void fit(Activity activity, final OnNotchCallBack callBack) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                NotchProperty property = new NotchProperty();
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 && insets != null ? insets.getDisplayCutout() : null;
                if (cutout != null) {
                    for (Rect rect : cutout.getBoundingRects()) {
                        property.setNotchWidth(Math.max(property.getNotchWidth(), rect.width()));
                        property.setNotchHeight(Math.max(property.getNotchHeight(), rect.height()));
                    }
                }
                callBack.onNotchReady(property);
            }
        });
    }
}
