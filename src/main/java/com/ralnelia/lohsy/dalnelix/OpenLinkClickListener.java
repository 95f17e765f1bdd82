/*
 * When clicked, opens the UpdateTipDialog's url in its activity; the dialog is not dismissed and
 * stays on screen.
 */
package com.ralnelia.lohsy.dalnelix;

import android.view.View;

class OpenLinkClickListener implements android.view.View.OnClickListener {
    final UpdateTipDialog dialog;

    OpenLinkClickListener(UpdateTipDialog updateTipDialog) {
        dialog = updateTipDialog;
    }

    @Override
    public void onClick(View v) {
        MOUtil.openUrl(dialog.activity, dialog.url);
    }
}
