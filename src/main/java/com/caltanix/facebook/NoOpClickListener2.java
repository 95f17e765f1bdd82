package com.caltanix.facebook;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final SnsViewForm form;

    NoOpClickListener2(SnsViewForm pForm) {
        form = pForm;
    }

    /**
     * The click is consumed and nothing happens.
     */
    @Override
    public void onClick(View view) {

    }
}
