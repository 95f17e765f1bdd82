/*
 * Click handler that passes a press of its view to the bind-account form's onBackPressed and holds
 * only the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class BindAccountBackListener implements View.OnClickListener {

    private final BindAccountForm form;

    BindAccountBackListener(BindAccountForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
