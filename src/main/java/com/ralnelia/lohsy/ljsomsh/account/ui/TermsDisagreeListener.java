/*
 * Click listener that forwards a tap to the onDisagree method of the TermsForm it was created
 * with.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class TermsDisagreeListener implements View.OnClickListener {

    final TermsForm form;

    TermsDisagreeListener(TermsForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onDisagree();
    }
}
