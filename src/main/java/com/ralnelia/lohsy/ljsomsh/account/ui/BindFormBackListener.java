/*
 * Click handler that passes a press of its view to the bind form's onBackPressed and holds only
 * the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class BindFormBackListener implements View.OnClickListener {

    private final BindForm form;

    BindFormBackListener(BindForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
