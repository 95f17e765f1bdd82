/*
 * Forwards a click on its view to the bind-account form's Google binding step and keeps no state
 * beyond the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class GoogleBindListener implements View.OnClickListener {

    private final BindAccountForm form;

    GoogleBindListener(BindAccountForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.googleAccountBind();
    }
}
