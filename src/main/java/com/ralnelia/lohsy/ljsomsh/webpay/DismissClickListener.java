/*
 * Dismisses the given SelectPayStyleDialog when the view it is attached to is clicked.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SelectPayStyleDialog dialog;

    DismissClickListener(SelectPayStyleDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
