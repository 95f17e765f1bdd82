/*
 * Receives the result map of a quick-account request made for the bind form. It reads an Integer
 * status from "arg.return" and the PTActivity from "arg.activity", then hides the loading
 * indicator. On success it fills the account field with the returned name; otherwise it shows an
 * error message that matches the status.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.Map;

class QuickAccountResultCallback implements JoinForm.JoinCallback {

    private final BindForm form;

    QuickAccountResultCallback(BindForm form) {
        this.form = form;
    }

    @Override
    public void onResult(Map<String, Object> resultMap) {
        Object rv = resultMap.get("arg.return");
        // A missing or non-Integer status is only logged. The rest of the map is not read and
        // nothing is shown to the user.
        if (rv == null || !(rv instanceof Integer)) {
            PTLog.info("HYActivity.onGetAuickAccount: invalid return");
            return;
        }

        int code = (int) rv;

        Object av = resultMap.get("arg.activity");
        if (av == null || !(av instanceof PTActivity)) {
            PTLog.info("HYActivity.onGetAuickAccount: invalid activity");
            return;
        }

        PTActivity activity = (PTActivity) av;
        // Reached only after both entries have been validated, so the loading indicator is hidden
        // for every status that the switch handles.
        PTActivity.hideLoading();

        switch (code) {
            case PTError.MOERROR_OK: {
                String account = (String) resultMap.get("account");
                // On success the new name is read from the "account" entry and put straight into
                // the form's account field.
                this.form.mETUser.setText(account);
            }
            break;
            case PTError.MOERROR_NETWORK_ERROR: {
                PTLog.info("get qucik account failed - network.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
            }
            break;
            case PTError.MOERROR_DATA_ERROR: {
                PTLog.info("invalid get qucik account data");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
            }
            break;
            case PTError.MOERROR_ARGS_ERROR: {
                PTLog.info("get qucik account failed - args.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
            }
            break;
            // Server errors carry their own numeric "code" and "message" entries. The user's
            // message is chosen by that code, not by the status.
            case PTError.MOERROR_SERVER_RET_ERROR: {
                int errorCode = (int) resultMap.get("code");
                String errorMessage = (String) resultMap.get("message");
                PTLog.info("get qucik account failed - %s|%s", errorCode, errorMessage);
                MOUtil.showErrorCode(activity, errorCode);
            }
            break;
            default: {
                PTLog.info("get qucik account failed - unknown.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
            }
            break;
        }
    }
}
