/*
 * Forwards a click on its view to the bind form's account-and-password binding step and keeps no
 * state beyond the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountPasswordBindListener implements View.OnClickListener {

    private final BindAccountForm form;

    AccountPasswordBindListener(BindAccountForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.accountAndPasswordBind();
    }
}
