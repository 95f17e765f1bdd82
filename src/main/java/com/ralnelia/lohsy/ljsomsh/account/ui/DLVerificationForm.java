/*
 * Handles password recovery: the user gives an account and email to be mailed a check number, then
 * enters that number to verify it. getCheckNumber and resetPassword validate the fields, disable
 * their button and send SendMailRequest or CheckVerificationCodeRequest. The callbacks of those
 * requests hold this form. jumpToResetPasswordForm opens DLResetPWForm for the account. The form
 * subscribes to the "slot.appin.timer" slot in its constructor and unsubscribes in onStop, and
 * each slot event counts the send-code button's label down.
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
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.dalnelix.SlotListener;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ptkj.passport.CheckVerificationCodeRequest;
import com.ralnelia.lohsy.ljsomsh.ptkj.passport.SendMailRequest;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class DLVerificationForm extends FullScreenDialog implements PTConstants, SlotListener {
    private EditText accountEditText;
    private EditText emailEditText;
    private EditText checkNumberEditText;

    Button getCheckNumberBtn;
    Button resetPasswordBtn;
    Timer mTimer;
    /**
     * Seconds left on the send-code countdown; it starts at 60 and goes back to 60 when it runs
     * out.
     */
    private int mSeconds;

    /**
     * Only the (activity, data) constructor builds the layout, fields and slot subscription. The
     * other two leave the views null, so the methods here need that constructor.
     */
    public DLVerificationForm(PTActivity activity) {
        super(activity);
    }

    public DLVerificationForm(PTActivity activity, HashMap<String, Object> data) {
        super(activity);
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_find_password_layout);
        boolean canBack = activity.canBack();
        final Context context = getContext();
        mSeconds = 60;
        // Stays registered until onStop removes it, so timer events reach onTimer only during that
        // span.
        PTController.instance().slotRegister("slot.appin.timer",this);
        ImageButton back = (ImageButton) this.findViewById(MOUtil.getIdResource(context, "dalnelix_id_back"));
        back.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new DLVerificationBackListener(this));

        accountEditText = (EditText) findViewById(R.id.dalnelix_et_account);
        emailEditText = (EditText) findViewById(R.id.dalnelix_et_mail);
        checkNumberEditText = (EditText) findViewById(R.id.dalnelix_et_check_number);

        getCheckNumberBtn = (Button)findViewById(R.id.dalnelix_find_password_send_check_number_btn);
        getCheckNumberBtn.setOnClickListener(new DLVerificationCheckNumberListener(this));

        resetPasswordBtn = (Button) findViewById(R.id.dalnelix_send_check_number_to_mo_server_btn);
        resetPasswordBtn.setEnabled(true);
        resetPasswordBtn.setOnClickListener(new ResetPasswordClickListener(this));
    }

    public DLVerificationForm(PTActivity activity, int theme) {
        super(activity, theme);
    }

    final void getCheckNumber() {
        Context context = this.getContext();
        EditText account = this.accountEditText;
        EditText email = this.emailEditText;
        // The account is trimmed but the email is not. The account must be non-empty and
        // alphanumeric, and the email non-empty, before anything is sent.
        String accountEdit = account.getText().toString().trim();
        String emailEdit = email.getText().toString();

        if (accountEdit == null || accountEdit.isEmpty()) {
            account.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_empty");
            return;
        }


        if (!MOUtil.isAlphanumeric(accountEdit)) {
            account.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
            return;
        }
        if (null == emailEdit || emailEdit.isEmpty()) {
            email.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_empty");
            return;
        }
        sendGetCheckNumberRequestTohuanyi(accountEdit,emailEdit);
    }

    /**
     * The account goes under "arg.user.name", the key DLResetPWForm reads to decide whether to
     * wire its reset button.
     */
    final void jumpToResetPasswordForm(String account) {
        Plugin plugin = Plugin.getInstance();
        HashMap<String, Object> input = new HashMap<String, Object>();
        input.put("arg.user.name", account);
        PTActivity activity = this.getActivity();
        activity.state(DLResetPWForm.class, input, true);
    }

    final void resetPassword() {
        Context context = this.getContext();
        EditText account = this.accountEditText;
        String accountEdit = account.getText().toString().trim();
        EditText email = this.emailEditText;
        String emailEdit = email.getText().toString();
        EditText checkNum = this.checkNumberEditText;
        String checkNumberEdit = checkNum.getText().toString();
        if (accountEdit == null || accountEdit.isEmpty()) {
            account.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_empty");
            return;
        }
        if (!MOUtil.isAlphanumeric(accountEdit)) {
            account.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
            return;
        }
        if (null == emailEdit || emailEdit.isEmpty()) {
            email.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_email_empty");
            return;
        }
        // The check number only needs content here; its format is not checked.
        if (!MOUtil.hasContent(checkNumberEdit)) {
            checkNum.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_checknumber_empty");
            return;
        }
        sendResetPasswordRequestTohuanyi(accountEdit,emailEdit,checkNumberEdit);
    }

    private void sendGetCheckNumberRequestTohuanyi(String account, String email) {
        // send request
        getCheckNumberBtn.setEnabled(false);
        // The send button was disabled just before this, and onTimer is the only code here that
        // enables it again, when the countdown ends.
        SendMailRequest request = new SendMailRequest(getActivity());
        request.setCallback(new VerificationCallback(this));
        request.sendMail(account, email);
    }

    private void sendResetPasswordRequestTohuanyi(String account, String email,String checkNumber) {
        // send request
        resetPasswordBtn.setEnabled(false);

        CheckVerificationCodeRequest request = new CheckVerificationCodeRequest(getActivity());
        // The callback gets the account as well as the form, which is the value
        // jumpToResetPasswordForm needs.
        request.setCallback(new ResetPasswordCallback(this,account));
        request.checkCode(account, checkNumber);
    }

    @Override
    public void onBackPressed() {
        PTActivity activity = this.getActivity();
        if (activity.canBack()) {
            activity.back();
        }
    }


    @Override
    protected void onStop() {
        // Drops the slot and cancels any timer before stopping, so no countdown tick updates the
        // button afterwards.
        PTController.instance().slotUnregister("slot.appin.timer");
        if(mTimer!=null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onStop();
    }


    /**
     * Each call removes one second and shows the count on the button. Once the count drops below
     * 1, it cancels any timer, resets to 60, restores the normal label and re-enables the button.
     * Starting at 60, the first call shows 59, and the sixtieth reaches 0 and resets.
     */
    public void onTimer() {
        mSeconds--;
        Button sender = this.getCheckNumberBtn;
        sender.setText(MOUtil.getFormattedString(this.getContext(),"dalnelix_str_findpassword_form_btn_enter_s", mSeconds));
        if (1 > mSeconds) {
            if (null != mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
            mSeconds = 60;
            sender.setText(MOUtil.getStringResource(this.getContext(), "dalnelix_str_findpassword_form_get_verification_btn_title"));
            sender.setEnabled(true);
        }
    }

    @Override
    public void slotHandled(String slot, Map<String, Object> params) {
        // Only the timer slot is handled; other slot names are ignored.
        switch (slot) {
            case "slot.appin.timer":
                this.onTimer();
                break;
        }
    }
}
