/*
 * Click handler that passes every press of its button to the web form's onClose.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class WebCloseListener implements View.OnClickListener {
    final WebForm form;

    WebCloseListener(WebForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View button) {
        form.onClose();
    }

}
