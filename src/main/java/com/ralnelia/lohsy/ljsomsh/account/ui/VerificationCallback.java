/*
 * Request callback for asking a verification code on a DLVerificationForm. On success it shows an
 * info message and schedules a one-second repeating task that posts "slot.appin.timer". On failure
 * it enables the get-code button again and shows the error.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

import java.util.Timer;

class VerificationCallback implements RequestCallback {
    final DLVerificationForm form;

    VerificationCallback(DLVerificationForm dlVerificationForm) {
        form = dlVerificationForm;
    }

    @Override
    public void onResult(int code, Object data) {

        MOUtil.showInfoResource(form.getContext(), "dalnelix_str_findpassword_form_get_verification_succdess_des");

        // A new daemon Timer is created only when the form has none; otherwise the existing timer
        // is reused, and the new task runs alongside any already scheduled. Either task first runs
        // after 1000 ms and then every 1000 ms on the timer's own thread.
        if(form.mTimer==null){
            AppInTimerTask timerTask = new AppInTimerTask(this);
            form.mTimer = new Timer(true);
            form.mTimer.schedule(timerTask, 1000,1000);
        }else{
            AppInRepeatTask repeatTask=new AppInRepeatTask(this);
            form.mTimer.schedule(repeatTask, 1000, 1000);
        }
    }

    @Override
    public void onError(PTError error) {
        // The get-code button is enabled again only on this failure path; the success path leaves
        // it untouched.
        form.getCheckNumberBtn.setEnabled(true);
        PTLog.error("dalnelix: code = " + error.getCode() + ",message = " + error.getMessage());
        MOUtil.showToast(form.getContext(), "", error.getMessage());
    }
}
