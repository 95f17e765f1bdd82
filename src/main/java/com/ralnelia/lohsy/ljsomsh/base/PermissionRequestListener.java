/*
 * Holds one rationale group from PTPermissionManager and requests it when the confirmation
 * dialog's OK button is clicked.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

class PermissionRequestListener implements DialogInterface.OnClickListener {

    final PTPermissionManager manager;
    final Activity activity;
    final ArrayList permissions;
    final int requestCode;

    PermissionRequestListener(PTPermissionManager manager, Activity activity,
                              ArrayList permissions, int requestCode) {
        this.manager = manager;
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked because this listener is attached only to the positive
        // button. The list holds Strings from collectPermissions, so the typed toArray succeeds.
        String[] toRequest = new String[permissions.size()];
        permissions.toArray(toRequest);
        ActivityCompat.requestPermissions(activity, toRequest, requestCode);
    }

}
