/*
 * Timer task that, on each run, posts the "slot.appin.timer" slot message with a null payload
 * through the PTController singleton; VerificationCallback schedules it on an existing form timer.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.PTController;

import java.util.TimerTask;

class AppInRepeatTask extends TimerTask {
    final VerificationCallback owner;

    AppInRepeatTask(VerificationCallback verificationCallback) {
        owner = verificationCallback;
    }

    @Override
    public void run() {
        PTController.instance().slotMessage("slot.appin.timer", null);
    }
}
