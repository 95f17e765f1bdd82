/*
 * Full-screen registration dialog. It collects a user name, a password typed twice and an email,
 * and gives its buttons listener objects that call back into the form. The quick-account button
 * starts the plugin's join flow with a QuickAccountCallbackImpl. The join method submits the
 * account, password and email it is given to Plugin.startRegister, but only when PTController has
 * a login listener. setAllBtnSendersEnable lets other code turn the join button back on.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

public class JoinForm extends FullScreenDialog implements PTConstants {

    EditText mETUser;
    EditText mETPwd1;
    EditText mETPwd2;
    EditText mETEmail;

    /**
     * Kept as a field so setAllBtnSendersEnable can enable it again after construction.
     */
    private Button joinButton;

    public JoinForm(PTActivity activity,HashMap<String,Object> param){
        super(activity);

        Context context = getContext();
        // The window background is replaced before the content view is set, so the dialog shows
        // this drawable behind the inflated layout.
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_join);
        //Element
        mETUser = (EditText)findViewById(R.id.dalnelix_et_user);
        mETPwd1 = (EditText)findViewById(R.id.dalnelix_et_pwd1);
        mETPwd2 = (EditText)findViewById(R.id.dalnelix_et_pwd2);
        mETEmail = (EditText)findViewById(R.id.dalnelix_et_email);

        {
            //button back
            ImageButton back = (ImageButton)findViewById(R.id.dalnelix_id_back);
            back.setOnClickListener(new JoinBackClickListener(this));
            //button quick
            Button quickAccount = (Button)findViewById(R.id.dalnelix_get_quick_account);
            quickAccount.setOnClickListener(new JoinQuickAccountClickListener(this));
            //button reset
            Button reset = (Button)findViewById(R.id.dalnelix_id_reset);
            reset.setOnClickListener(new JoinClearClickListener(this ));
            //button confirm
            joinButton = (Button)findViewById(R.id.dalnelix_id_join);
            joinButton.setOnClickListener(new JoinSubmitClickListener(this,context));
        }
    }

    /**
     * Starts the plugin's join flow for the hosting activity; the outcome is handled by a
     * QuickAccountCallbackImpl constructed with this form.
     */
    final void getQuickAccount(){
        Plugin plugin = Plugin.getInstance();
        plugin.startJoin(getActivity(),new QuickAccountCallbackImpl(this));
    }
    public void setAllBtnSendersEnable(){
        joinButton.setEnabled(true);
    }
    /**
     * Takes account, password and email as arguments from its caller and does not read the
     * EditText fields itself.
     */
    public void join(String account,String password,String email){
        PTController controller = PTController.instance();
        // Without a login listener, the attempt is logged, counted as a "joinfail" custom event
        // and abandoned, so startRegister is never reached.
        if (controller.getLoginListener() == null) {
            PTLog.info("LoginView.login: invalid listener");
            controller.customEventStatistics("joinfail");
            return;
        }

        Plugin plugin = Plugin.getInstance();
        // Hands the name, the hashed password and the email to the plugin's startRegister.
        plugin.startRegister(getActivity(),account,password,email);
    }

    @Override
    public void onBackPressed() {
        getActivity().back();
    }

    /**
     * Callback type whose single method receives its result as a map of named values.
     */
    public interface JoinCallback{
        void onResult(Map<String,Object> data);
    }
}
