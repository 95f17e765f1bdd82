/*
 * Starts the join flow on the login form when clicked, then records a custom statistics event
 * through the controller after onJoin has returned.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

class LoginJoinListener implements View.OnClickListener {

    private final LoginForm form;

    LoginJoinListener(LoginForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.onJoin();
        PTController.instance().customEventStatistics("signip");
    }
}
