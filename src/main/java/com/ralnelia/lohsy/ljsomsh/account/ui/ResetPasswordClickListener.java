/*
 * Click listener that calls resetPassword on the DLVerificationForm it was built with, each time
 * the view is tapped.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    final DLVerificationForm form;

    ResetPasswordClickListener(DLVerificationForm dlVerificationForm) {
        this.form = dlVerificationForm;
    }

    @Override
    public void onClick(View v) {
        this.form.resetPassword();
    }
}
