/*
 * Click handler that closes the payment list form and holds only the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class PaymentListCloseListener implements View.OnClickListener {

    private final PaymentListForm form;

    PaymentListCloseListener(PaymentListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onClose();
    }
}
