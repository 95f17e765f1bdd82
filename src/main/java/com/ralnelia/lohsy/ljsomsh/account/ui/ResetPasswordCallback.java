/*
 * Request callback for a password-reset step on a DLVerificationForm. On success it moves the form
 * to its reset-password screen for the stored user. On failure it logs the error code and message
 * and shows the message as a toast with an empty title.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

class ResetPasswordCallback implements RequestCallback {
    final DLVerificationForm form;
    final String user;

    ResetPasswordCallback(DLVerificationForm form, String user) {
        this.form = form;
        this.user = user;

    }

    @Override
    public void onResult(int code, Object result) {
        this.form.jumpToResetPasswordForm(this.user);
        // Both outcomes end by enabling resetPasswordBtn, so the button is clickable again
        // whichever way the request ends.
        this.form.resetPasswordBtn.setEnabled(true);
    }

    @Override
    public void onError(PTError error) {
        PTLog.error("dalnelix: code = " + error.getCode() + ",message = " + error.getMessage());
        MOUtil.showToast(this.form.getContext(), "", error.getMessage());
        this.form.resetPasswordBtn.setEnabled(true);
    }
}
