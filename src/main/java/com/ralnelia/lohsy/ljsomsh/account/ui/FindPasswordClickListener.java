/*
 * Checks the account and the second field typed into the find-password form, and passes both
 * values to the form only when every check succeeds. Each failed check shows one info message and
 * stops.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ralnelia.lohsy.dalnelix.MOUtil;

class FindPasswordClickListener implements View.OnClickListener {
    final FPForm form;
    final Context context;

    FindPasswordClickListener(FPForm form, Context context) {
        this.form = form;
        this.context = context;
    }

    @Override
    public void onClick(View button) {
        EditText user = form.mETUser;
        EditText phrase = form.mETPhrase;
        // The account is trimmed, but the second field is read exactly as typed, so any leading or
        // trailing spaces stay part of it for the format check.
        String account = user.getText().toString().trim();
        String password = phrase.getText().toString();
        // The checks run in a fixed order: empty account, account format, empty second field, then
        // its format. Only the first failure is reported.
        if (account == null || account.isEmpty()) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_new_empty");
        } else if (!MOUtil.isAlphanumeric(account)) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
        } else if (password == null || password.isEmpty()) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_empty");
        } else if (!MOUtil.isAlphanumeric32(password)) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_invalid");
        } else {
            form.findPassword(account, password);
        }
    }

}
