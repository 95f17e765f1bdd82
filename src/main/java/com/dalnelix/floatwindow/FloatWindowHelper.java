/*
 * Static helper that adds one translucent floating layout to the window manager and removes it
 * again. show builds fresh layout parameters, picks the overlay window type from the API level and
 * permission, places the view at the left edge halfway down the screen, adds it, and then
 * refreshes its badge. The window manager, layout, parameters and shown flag live in static fields
 * shared by show, hide and updateDragFlag, so hide and updateDragFlag act on whatever layout the
 * last show created. The badge shows a daily task count read from preferences.
 */
package com.dalnelix.floatwindow;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnelia.lohsy.ljsomsh.floatwindow.util.PrefsHelper;
import com.dalnelix.floatwindow.view.FloatLayout;

/**
 * <pre>
 *     desc   : 悬浮窗显示与隐藏工具类
 * </pre>
 */
public class FloatWindowHelper {


    /**
     * Replaced on every show call; the same object is handed to the layout and to addView.
     */
    private static WindowManager.LayoutParams layoutParams;

    private static WindowManager windowManager;

    private static FloatLayout floatLayout;

    private static boolean shown = false;

    public static void show(Context context,FloatWindowListener listener){
        layoutParams = new WindowManager.LayoutParams();
        WindowManager windowManager = getWindowManager(context);
        floatLayout = new FloatLayout(context);
        floatLayout.setFloatWindowListener(listener);

        // Example: on API 22 with SYSTEM_ALERT_WINDOW not granted, the third branch picks
        // TYPE_TOAST; on API 26 and up, TYPE_APPLICATION_OVERLAY is used with no permission check
        // here.
        if (Build.VERSION.SDK_INT >= 26) {
            //android 8 以上版本直接声明TYPE_APPLICATION_OVERLAY
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 24) {
            //android 7.0到8.0以下使用TYPE_PHONE
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= 19) {
            //4.4-7.0有悬浮窗权限时使用TYPE_PHONE，否则使用TYPE_TOAST
            String pkg = context.getPackageName();
            boolean hasOverlayPermission = (context.getPackageManager().checkPermission(
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    pkg) == PackageManager.PERMISSION_GRANTED);
            if (hasOverlayPermission) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the floating window does not take key focus from the app beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        layoutParams.x = 0;
        // With START|TOP gravity, x and y are offsets from the top-left corner; a 1920-pixel-tall
        // display gives y = 960.
        layoutParams.y = dm.heightPixels/2;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        floatLayout.setParams(layoutParams);

        floatLayout.setAlpha(0.3f);

        windowManager.addView(floatLayout, layoutParams);

        shown = true;

        updateDragFlag(context);
    }

    private static int getTaskCount(Context context){
            // The Integer default makes PrefsHelper read the value with getInt, so the stored
            // value must be an int; the result is 0 when the key is absent.
            return (int) PrefsHelper.get(context,"daytask_obtain_number",0);
    }

    private static WindowManager getWindowManager(Context context){
        // Cached on first use; hide relies on this field having been set by an earlier show.
        if(windowManager == null){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    public static  void hide(){
        boolean attached = true;
        // isAttachedToWindow exists from API 19; below that the view is assumed attached.
        if (Build.VERSION.SDK_INT >= 19) {
            attached = floatLayout.isAttachedToWindow();
        }

        if(shown && attached && windowManager != null) {
            windowManager.removeView(floatLayout);
        }
    }

    public static void updateDragFlag(Context context){
        if(floatLayout !=null){
            // A count of 0 or less hides the badge; a positive count shows it with that number.
            if( getTaskCount(context) > 0) {
                floatLayout.setDragFlagViewVisibility(View.VISIBLE);
                floatLayout.setDragFlagViewText(getTaskCount(context));
            } else {
                floatLayout.setDragFlagViewVisibility(View.GONE);
            }
        }
    }


}
