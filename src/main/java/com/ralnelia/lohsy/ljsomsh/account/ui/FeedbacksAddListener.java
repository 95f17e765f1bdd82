/*
 * Click listener that forwards any tap to its FeedbacksForm's onAdd.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FeedbacksAddListener implements View.OnClickListener {
    final FeedbacksForm form;

    FeedbacksAddListener(FeedbacksForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onAdd();
    }
}
