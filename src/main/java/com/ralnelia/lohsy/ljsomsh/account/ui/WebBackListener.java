/*
 * Click handler that passes every press of its button to the web form's onBack.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class WebBackListener implements View.OnClickListener {
    final WebForm form;

    WebBackListener(WebForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View button) {
        form.onBack();
    }

}
