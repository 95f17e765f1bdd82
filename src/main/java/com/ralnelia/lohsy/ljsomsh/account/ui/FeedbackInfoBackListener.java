/*
 * Click listener that hands the tap to the FeedbackInfoForm it was built with, through
 * onBackPressed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbackInfoBackListener implements View.OnClickListener {
    final FeedbackInfoForm form;

    FeedbackInfoBackListener(FeedbackInfoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onBackPressed();
    }
}
