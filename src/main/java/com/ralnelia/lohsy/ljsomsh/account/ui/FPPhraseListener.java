/*
 * Click listener that forwards a tap on the phrase button to FPForm.onPhrase, whose body is empty.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FPPhraseListener implements View.OnClickListener {
    final FPForm form;

    FPPhraseListener(FPForm fpForm)
    {
        form = fpForm;
    }

    @Override
    public void onClick(View view) {
        form.onPhrase();
    }
}
