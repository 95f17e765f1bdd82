/*
 * Click handler that passes every press of its button to the feedback form's onImage, ignoring the
 * pressed view.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbackImageListener implements View.OnClickListener {
    final FeedbackForm form;

    FeedbackImageListener(FeedbackForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View button) {
        form.onImage();
    }

}
