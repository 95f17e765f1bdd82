/*
 * Routes a tap on the send-code button to getCheckNumber, which validates the fields before any
 * request goes out.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class DLVerificationCheckNumberListener implements View.OnClickListener {
    final DLVerificationForm form;

    DLVerificationCheckNumberListener(DLVerificationForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.getCheckNumber();
    }
}
