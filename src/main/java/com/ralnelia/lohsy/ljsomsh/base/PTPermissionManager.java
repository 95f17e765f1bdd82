/*
 * Requests Android runtime permissions in two groups. Ungranted permissions are split into those
 * the system says need a rationale and the rest; the rest are requested at once. The rationale
 * group is requested only through a confirmation dialog whose OK button runs
 * PermissionRequestListener. Results arrive through the activity's permission callback with the
 * given request code.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.ralnelia.lohsy.dalnelix.PTConstants;

import java.util.ArrayList;

public class PTPermissionManager implements PTConstants {


    /**
     * Cancel has no listener, so it only dismisses the dialog and nothing is requested.
     */
    private static void showConfirmDialog(final Activity activity, String text,
                                          DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public void requestMultiplePermissions(String permissions[], final Activity activity,
                                           final int requestCode) {
        ArrayList<String> deniedPermission = collectPermissions(activity, permissions, true);
        ArrayList<String> requestPermission = collectPermissions(activity, permissions, false);
        // A null from either pass means checkSelfPermission threw for some entry, and then nothing
        // at all is requested.
        if (deniedPermission == null || requestPermission == null) {
            return;
        }

        // 优先直接请求无需说明理由的权限
        if (requestPermission.size() > 0) {
            // When both groups are non-empty, only the plain group is requested in this call; the
            // rationale group waits for a later call in which the plain group is empty. For
            // example, CAMERA never asked plus LOCATION denied once requests only CAMERA now. If
            // everything is granted, neither branch runs.
            String[] toRequest = new String[requestPermission.size()];
            requestPermission.toArray(toRequest);
            ActivityCompat.requestPermissions(activity, toRequest, requestCode);
        } else if (deniedPermission.size() > 0){  // 曾被拒绝的权限, 先弹出提示再请求
            String message = "should open those permission";
            PermissionRequestListener listener =
                    new PermissionRequestListener(this, activity, deniedPermission, requestCode);
            showConfirmDialog(activity, message, listener);
        }
    }

    /**
     * withRationale true keeps ungranted permissions for which
     * shouldShowRequestPermissionRationale is true, and false keeps the other ungranted ones. For
     * the same permission state the two passes share no entry, and granted permissions appear in
     * neither.
     */
    private ArrayList<String> collectPermissions(Activity activity, String permissions[],
                                                 boolean withRationale) {
        ArrayList<String> collectPermission = new ArrayList<>();
        for( int i = 0; i < permissions.length; ++i) {
            String permission = permissions[i];
            int permissionStatus;
            try {
                permissionStatus = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                // 如果传过来的权限错误, 直接免疫异常退出
                return null;
            }
            if(permissionStatus != PackageManager.PERMISSION_GRANTED){
                boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        permission);
                if (result) {
                    // 曾被拒绝, 需要说明理由
                    if (withRationale) {
                        collectPermission.add(permission);
                    }
                } else {
                    // 首次请求或已选择不再询问
                    if (!withRationale) {
                        collectPermission.add(permission);
                    }
                }
            }
        }
        return collectPermission;
    }

}
