/*
 * Click handler that closes the description view of the form it holds.
 */
package com.caltanix.facebook;

import android.view.View;

class CloseDesListener implements View.OnClickListener
{
    final SnsViewForm form;

    CloseDesListener(SnsViewForm f) { form = f; }

    @Override public void onClick(View v) {
        form.closeDes();
    }
}
