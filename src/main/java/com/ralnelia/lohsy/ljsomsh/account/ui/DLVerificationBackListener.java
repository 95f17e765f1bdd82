/*
 * Routes a tap on the verification form's back button to onBackPressed, which goes back only when
 * the activity can.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class DLVerificationBackListener implements View.OnClickListener {
    final DLVerificationForm form;

    DLVerificationBackListener(DLVerificationForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onBackPressed();
    }
}
