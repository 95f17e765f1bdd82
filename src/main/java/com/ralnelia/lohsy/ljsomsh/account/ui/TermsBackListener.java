/*
 * Click handler that passes a press of its view to the terms form's onBackPressed and holds only
 * the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class TermsBackListener implements View.OnClickListener {

    private final TermsForm form;

    TermsBackListener(TermsForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
