/*
 * Click handler that passes a press of its view to the reset-password form's onBackPressed and
 * holds only the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class ResetPWBackListener implements View.OnClickListener {

    private final DLResetPWForm form;

    ResetPWBackListener(DLResetPWForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
