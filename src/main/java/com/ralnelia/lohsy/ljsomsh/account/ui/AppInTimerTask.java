/*
 * Timer task that, on each run, posts "slot.appin.timer" with a null payload through PTController;
 * VerificationCallback schedules it when it first creates the form's timer.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.TimerTask;

class AppInTimerTask extends TimerTask {
    final VerificationCallback owner;

    AppInTimerTask(VerificationCallback verificationCallback) {
        owner = verificationCallback;
    }

    @Override
    public void run() {
        PTController.instance().slotMessage("slot.appin.timer", null);
    }
}
