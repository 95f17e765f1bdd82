/*
 * Click handler that passes every press of its button to the feedback form's back handling,
 * ignoring the pressed view.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
    final FeedbackForm form;

    FeedbackBackListener(FeedbackForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View button) {
        form.onBackPressed();
    }

}
