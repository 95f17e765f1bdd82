/*
 * Lets a user set a new password for the account named in "arg.user.name". The constructor wires
 * the back button. Only when the name is present does it wire the two password fields and the
 * reset button. resetPW checks the input and sends the MD5 hash of the new password, and
 * ResetPWCallback receives the reply. loginUser signs a user in from a JSON object holding uid,
 * account and token, subject to the account limit.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ptkj.passport.ResetPasswordRequest;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DLResetPWForm extends FullScreenDialog implements PTConstants {

    private String account;
    private EditText pwEditText;
    private EditText repeatPwEditText;
    Button resetBtn;

    public DLResetPWForm(PTActivity activity, HashMap<String, Object> data) {
        super(activity);
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_reset_password_layout);
        boolean canBack = activity.canBack();
        Context context = getContext();
        ImageButton back = (ImageButton) this.findViewById(MOUtil.getIdResource(context, "dalnelix_id_back"));
        back.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new ResetPWBackListener(this));
        account = (String) data.get("arg.user.name");
        // Without a name the constructor stops here, so the password fields and reset button are
        // never wired and stay null.
        if (null == account || account.isEmpty()) {
            return;
        }
        pwEditText = (EditText) this.findViewById(R.id.dalnelix_pw_account);
        repeatPwEditText = (EditText) this.findViewById(R.id.dalnelix_pw_account_repeat);
        resetBtn = (Button) this.findViewById(R.id.dalnelix_reset_password_btn);
        resetBtn.setEnabled(true);
        resetBtn.setOnClickListener(new ResetPWListener(this));
    }

    final void loginUser(JSONObject data) {
        Plugin plugin = (Plugin) PTController.instance().getPlugin("com.ralnelia.lohsy.ljsomsh.ptkj.Plugin");
        try {
            String uid = data.getString("uid");
            String name = data.getString("account");
            String token = data.getString("token");
            PTActivity activity = this.getActivity();
            // A new uid is refused once the stored user count reaches the maximum; a known uid
            // always passes. For example, with a maximum of 5 and 5 users stored, an unknown uid
            // gets the limit toast and a restart at LoginForm, while a known one is signed in.
            if (!plugin.hasUser(uid) && plugin.getUserCount() >= plugin.getMaxAccounts()) {
                MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                activity.clear();
                activity.state(LoginForm.class);
            } else {
                PTUser theUser = plugin.createUser(activity, uid, name, token, true, true, true);
                if (theUser == null) {
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                } else {
                    plugin.onLoginSuccess(activity, theUser);
                }
            }
        } catch (JSONException e) {
            PTLog.info("dalnelix: " + e.toString());
        }
    }

    private void onClose() {
        this.getActivity().dismiss();
    }

    /**
     * The checks run in order and stop at the first problem: empty first password, a hash that is
     * not 32 hex digits, empty repeat, then a mismatch between the two.
     */
    final void resetPW() {
        Context context = getContext();
        String pw1 = pwEditText.getText().toString();
        String pw2 = repeatPwEditText.getText().toString();

        if (null == pw1 || pw1.isEmpty()) {
            pwEditText.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_pwd_empty");
            return;
        }

        String md5Pw1 = MOUtil.md5(pw1);
        if (!MOUtil.isHexDigest32(md5Pw1)) {
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_or_pwd_error");
            return;
        }
        if (null == pw2 || pw2.isEmpty()) {
            repeatPwEditText.requestFocus();
            MOUtil.showInfoResource(context,"dalnelix_str_i_pwd2_empty");
            return;
        }
        if (!pw1.equals(pw2)) {
            MOUtil.showInfoResource(context,"dalnelix_str_i_pwd2_n_match");
        } else if (!MOUtil.isHexDigest32(MOUtil.md5(pw1))) {

            MOUtil.showInfoResource(context,"dalnelix_str_i_acc_or_pwd_error");
        } else {
            // The request carries the MD5 hash computed above, not the typed password.
            sendResetPwRequest(md5Pw1);
        }
    }

    private void sendResetPwRequest(String pw) {
        ResetPasswordRequest request = new ResetPasswordRequest(this.getActivity());
        request.setCallback(new ResetPWCallback(this));
        request.resetPassword(account, pw);
    }

    @Override
    public void onBackPressed() {
        PTActivity activity = this.getActivity();
        // With nothing to go back to, the back key leaves the form open.
        if (activity.canBack()) {
            activity.back();
        }
    }
}
