/*
 * Click listener that calls FPForm.onReset, which empties both the user and the phrase fields.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FPResetListener implements View.OnClickListener {
    final FPForm form;

    FPResetListener(FPForm fpForm)
    {
        form = fpForm;
    }

    @Override
    public void onClick(View v) {
        form.onReset();
    }
}
