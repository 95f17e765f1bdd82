/*
 * Validates the username and email typed into a FeedbackForm's two fields and asks the form to
 * recover the password once both pass. Each failure shows a single info message instead.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.MOUtil;

class FindPasswordListener implements View.OnClickListener {
    final FeedbackForm form;
    final Context context;

    FindPasswordListener(FeedbackForm form, Context context) {
        this.form = form;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The username is trimmed before it is checked, but the email is checked exactly as typed.
        String username = form.mETTitle.getText().toString().trim();
        String email = form.mETContent.getText().toString();

        // Checks run in order and stop at the first failure, so for example an empty username with
        // a bad email shows only the empty-account message.
        if (username == null || username.isEmpty()) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_new_empty");
        } else if (!MOUtil.isAlphanumeric(username)) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
        } else if (email == null || email.isEmpty()) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_empty");
        } else if (!MOUtil.isValidEmail(email)) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_invalid");
        } else {
            // findPassword is reached only when the username is non-empty and alphanumeric and the
            // email is non-empty and valid.
            form.findPassword(username, email);
        }
    }
}
