/*
 * Click listener that forwards any tap to its FeedbacksForm's onBackPressed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbacksBackListener implements View.OnClickListener {
    final FeedbacksForm form;

    FeedbacksBackListener(FeedbacksForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onBackPressed();
    }
}
