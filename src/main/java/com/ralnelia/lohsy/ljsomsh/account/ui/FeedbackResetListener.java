/*
 * Click handler that passes every press of its button to the feedback form's onReset, ignoring the
 * pressed view.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbackResetListener implements View.OnClickListener {
    final FeedbackForm form;

    FeedbackResetListener(FeedbackForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View button) {
        form.onReset();
    }

}
