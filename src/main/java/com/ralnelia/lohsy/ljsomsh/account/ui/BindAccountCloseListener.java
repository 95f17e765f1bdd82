/*
 * Close-button handler for the bind-account form: it first re-enables the controller's floating
 * window for the stored context, then closes the form.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

class BindAccountCloseListener implements View.OnClickListener {

    private final BindAccountForm form;
    /**
     * Context handed to the controller when the floating window is re-enabled; it is kept apart
     * from the form.
     */
    private final Context context;

    BindAccountCloseListener(BindAccountForm form, Context context) {
        this.form = form;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // show the float wondow.
        PTController.instance().enableFloatWondowToShow(this.context);
        this.form.onClose();
    }
}
