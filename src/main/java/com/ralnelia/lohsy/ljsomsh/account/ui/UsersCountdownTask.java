/*
 * A TimerTask for UsersForm: each run posts "slot.appin.timer" with no arguments to the
 * controller, on the Timer's thread.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.TimerTask;

class UsersCountdownTask extends TimerTask {
    final UsersForm form;
    final PTController controller;

    UsersCountdownTask(UsersForm form, PTController controller) {
        this.form = form;
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.slotMessage("slot.appin.timer", null);
    }

}
