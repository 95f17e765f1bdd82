/*
 * Forwards a click on its view to the reset form's resetPW and keeps no state beyond the form
 * reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class ResetPWListener implements View.OnClickListener {

    private final DLResetPWForm form;

    ResetPWListener(DLResetPWForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.resetPW();
    }
}
