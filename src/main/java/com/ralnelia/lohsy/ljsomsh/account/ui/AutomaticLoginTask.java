package com.ralnelia.lohsy.ljsomsh.account.ui;

import java.util.TimerTask;

class AutomaticLoginTask extends TimerTask {

    private final AutomaticLoginFrom form;

    AutomaticLoginTask(AutomaticLoginFrom form) {
        this.form = form;
    }

    @Override
    public void run() {
        this.form.automaticLogin();
    }
}
