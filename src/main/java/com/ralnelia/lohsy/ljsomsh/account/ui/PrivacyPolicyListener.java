/*
 * Forwards every click to the terms form's onLink2, whatever view was clicked.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class PrivacyPolicyListener implements View.OnClickListener {
    final TermsForm form;

    PrivacyPolicyListener(TermsForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onLink2();
    }
}
