/*
 * Starts the form's invite flow through form.doInvite on each click, whatever view was clicked.
 */
package com.caltanix.facebook;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final SnsViewForm form;

    InviteClickListener(SnsViewForm pForm) {
        form = pForm;
    }

    @Override
    public void onClick(View view) {
        form.doInvite();
    }
}
