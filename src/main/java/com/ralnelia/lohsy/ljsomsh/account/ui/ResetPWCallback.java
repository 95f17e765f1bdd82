/*
 * Completion callback for the reset form's password-reset request. Success shows a confirmation
 * and logs the user in with the returned JSON; failure logs the error and shows its message.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

import org.json.JSONObject;

class ResetPWCallback implements RequestCallback {

    private final DLResetPWForm form;

    ResetPWCallback(DLResetPWForm form) {
        this.form = form;
    }

    @Override
    public void onResult(int code, Object data) {
        // The button is re-enabled first on both the success and error paths, so it becomes usable
        // again whatever the outcome.
        this.form.resetBtn.setEnabled(true);
        Context context = this.form.getContext();
        MOUtil.showInfoResource(context, "dalnelix_str_reset_password_form_form_tip_for_reset_password_success");
        this.form.loginUser((JSONObject) data);
    }

    @Override
    public void onError(PTError error) {
        this.form.resetBtn.setEnabled(true);
        PTLog.error("dalnelix: code = " + error.getCode() + ",message = " + error.getMessage());
        MOUtil.showToast(this.form.getContext(), "", error.getMessage());
    }
}
