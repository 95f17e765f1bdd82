/*
 * Clears all four bind-form inputs (account, both password fields and email) on click by writing
 * empty text straight into the form's fields.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class BindFormClearListener implements View.OnClickListener {

    private final BindForm form;

    BindFormClearListener(BindForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.mETUser.setText("");
        this.form.mETPwd1.setText("");
        this.form.mETPwd2.setText("");
        this.form.mETEmail.setText("");
    }
}
