package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class TermsLinkListener implements View.OnClickListener {
    final TermsForm form;

    TermsLinkListener(TermsForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onLink2();
    }
}
