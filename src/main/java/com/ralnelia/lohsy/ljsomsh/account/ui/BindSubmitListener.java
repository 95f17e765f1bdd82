/*
 * Checks the bind form's account, password, confirmation and email in a fixed order. Only when
 * every check passes does it hash the password and ask the form to bind the account to the current
 * user's ID. Each failed check shows one string-resource message and returns, so the user sees
 * only the first problem found. bind never receives the plain password, only its MD5 hex digest.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTUser;

class BindSubmitListener implements View.OnClickListener {

    private final BindForm form;
    private final Context context;
    private final PTUser user;

    BindSubmitListener(BindForm form, Context context, PTUser user) {
        this.form = form;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed. The passwords and email are taken as typed, so leading or
        // trailing spaces in them are kept and checked.
        String account = this.form.mETUser.getText().toString().trim();
        String pwd1 = this.form.mETPwd1.getText().toString();
        String pwd2 = this.form.mETPwd2.getText().toString();
        String email = this.form.mETEmail.getText().toString();

        if (account == null || account.isEmpty()) {
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_acc_new_empty");
            return;
        }
        if(!MOUtil.isAlphanumeric(account)){
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_invalid_acc");
            return;
        }
        if (pwd1 == null || pwd1.isEmpty()) {
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_pwd_empty");
            return;
        }
        if(!MOUtil.isLengthAtLeast6(pwd1)){
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_pwd1_invalid");
            return;
        }
        if (pwd2 == null || pwd2.isEmpty()) {
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_pwd2_empty");
            return;
        }
        // Reached only after pwd1 has passed its length check and pwd2 is non-empty, so a mismatch
        // message never hides a more basic error.
        if (!pwd1.equals(pwd2)) {
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_pwd2_n_match");
            return;
        }
        if (email == null || email.isEmpty()) {
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_email_empty");
            return;
        }
        if(!MOUtil.isValidEmail(email)){
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_email_invalid");
            return;
        }

        String md5Pwd1 = MOUtil.md5(pwd1);
        // The digest must be 32 hex characters before it is used. If the hash step produces
        // anything else, the user sees a generic account-or-password error and no bind is
        // attempted.
        if(!MOUtil.isHexDigest32(md5Pwd1)){
            MOUtil.showInfoResource(this.context, "dalnelix_str_i_acc_or_pwd_error");
            return;
        }

        this.form.bind(this.user.getID(),account, md5Pwd1, email);
    }
}
