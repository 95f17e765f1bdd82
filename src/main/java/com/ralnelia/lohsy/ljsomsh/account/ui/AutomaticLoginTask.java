/*
 * Timer task that runs the form's automatic login when its timer fires, on that timer's thread
 * rather than the UI thread.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import java.util.TimerTask;

class AutomaticLoginTask extends TimerTask {

    private final AutomaticLoginForm form;

    AutomaticLoginTask(AutomaticLoginForm form) {
        this.form = form;
    }

    @Override
    public void run() {
        this.form.automaticLogin();
    }
}
