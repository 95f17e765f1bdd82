/*
 * Click listener that dismisses the DLActivityDialog it was built with, whichever view was
 * clicked.
 */
package com.ralnelia.lohsy.dalnelix;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DLActivityDialog dialog;

    DismissClickListener(DLActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
