/*
 * Close handler for AnnouncementDialog: it first lets the controller show the float window again
 * for the dialog's activity, then dismisses the dialog.
 */
package com.ralnelia.lohsy.dalnelix;

import android.view.View;

class FloatWindowClickListener implements android.view.View.OnClickListener {

    final AnnouncementDialog dialog;
    FloatWindowClickListener(AnnouncementDialog announcementDialog) {
        dialog = announcementDialog;
    }

    @Override
    public void onClick(View v) {
        PTController.instance().enableFloatWondowToShow(this.dialog.activity);
        dialog.dismiss();
    }
}
