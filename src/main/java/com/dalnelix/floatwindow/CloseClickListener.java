/*
 * Click handler for the web dialog's close button: it re-enables the floating window through the
 * controller for the dialog's activity, then dismisses the dialog.
 */
package com.dalnelix.floatwindow;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

class CloseClickListener implements View.OnClickListener {
    final WebViewDialog dialog;

    CloseClickListener(WebViewDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        PTController.instance().enableFloatWondowToShow(dialog.activity);
        this.dialog.dismiss();
            }
}
