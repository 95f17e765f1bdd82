/*
 * Click listener that forwards any tap to its FeedbackInfoForm's onImage.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbackInfoImageListener implements View.OnClickListener {
    final FeedbackInfoForm form;

    FeedbackInfoImageListener(FeedbackInfoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onImage();
    }
}
