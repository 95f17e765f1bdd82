package com.caltanix.facebook;

import android.view.View;

/**
 * Closes the form's description view on click, like CloseDesListener.
 */
class CloseDesButtonListener implements View.OnClickListener
{
    final SnsViewForm form;

    CloseDesButtonListener(SnsViewForm f) { form = f; }

    @Override public void onClick(View v) {
        form.closeDes();
    }
}
