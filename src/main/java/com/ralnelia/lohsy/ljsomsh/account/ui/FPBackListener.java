/*
 * Click listener that forwards a tap to its FPForm's onBackPressed, which moves the activity to
 * the login form.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FPBackListener implements View.OnClickListener {
    final FPForm form;

    FPBackListener(FPForm fpForm)
    {
        form = fpForm;
    }

    @Override
    public void onClick(View view) {
        form.onBackPressed();
    }
}
