/*
 * Click handler that passes a press of its view to the auth list form's onBackPressed and holds
 * only the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class TAListBackListener implements View.OnClickListener {

    private final TAListForm form;

    TAListBackListener(TAListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
