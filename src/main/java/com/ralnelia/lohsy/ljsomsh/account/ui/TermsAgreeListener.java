/*
 * Click listener that forwards a tap to the onAgree method of the TermsForm it holds.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class TermsAgreeListener implements View.OnClickListener {

    final TermsForm form;

    TermsAgreeListener(TermsForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onAgree();
    }
}
