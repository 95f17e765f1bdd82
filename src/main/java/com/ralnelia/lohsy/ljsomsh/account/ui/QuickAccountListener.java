/*
 * Forwards a click on its view to the bind form's quick-account request and keeps no state beyond
 * the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class QuickAccountListener implements View.OnClickListener {

    private final BindForm form;

    QuickAccountListener(BindForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.getQuickAccount();
    }
}
