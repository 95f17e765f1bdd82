/*
 * Click handler that passes a press of its view to the settings form's onBackPressed and holds
 * only the form reference.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

    private final SettingForm form;

    SettingBackListener(SettingForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onBackPressed();
    }
}
