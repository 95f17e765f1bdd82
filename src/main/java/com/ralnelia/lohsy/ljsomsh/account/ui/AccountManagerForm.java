/*
 * Shows the account manager screen for the user passed under "arg.user". It gives the window a
 * no-colour background, hides back, shows close, and displays the account icon, the display name
 * and two entries for switching or binding accounts. showSwitchAccountForm moves the activity to
 * LoginForm. showSelectBindAccountStyle moves to BindAccountForm with the same user, unless the
 * checks on that user fail, in which case it shows a message instead. If the parameter is not a
 * PTUser, the constructor only logs and mUser stays null.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

public class AccountManagerForm extends FullScreenDialog implements PTConstants {
    private PTUser mUser;
    private Context mContext;

    public AccountManagerForm(PTActivity activity, HashMap<String, Object> params) {
        super(activity);
        mContext = getContext();
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_account_manager);
        Object userParam = params.get("arg.user");
        if (userParam != null && userParam instanceof PTUser) {
            mUser = (PTUser) userParam;

            // back
            ImageButton backBtn = (ImageButton) findViewById(R.id.dalnelix_id_back);
            // Back is always hidden and close always shown here, unlike AccountForm, which
            // switches them by case.
            backBtn.setVisibility(View.INVISIBLE);
            backBtn.setOnClickListener(new AccountManagerBackClickListener(this));

            ImageButton closeBtn = (ImageButton) findViewById(R.id.dalnelix_id_close);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new AccountManagerFloatClickListener(this, mContext));

            // User
            ImageView user = (ImageView) findViewById(R.id.dalnelix_iv_icon);

            if (mUser.isGuestAccount()) {
                user.setImageResource(R.drawable.dalnelix_caltanix_icon_g_120);
            } else if (mUser.isQuickAccount()) {
                // A quick account that is neither Facebook-bound nor Google gets no image set
                // here.
                if (mUser.isFacebookBound()) {
                    // 如果是绑定了facebook的用户
                    user.setImageResource(R.drawable.dalnelix_facebook_icon_120);
                } else if (mUser.isGoogleAccount()) {
                    user.setImageResource(R.drawable.dalnelix_google_icon_120);
                }
            } else {
                user.setImageResource(R.drawable.dalnelix_caltanix_icon_120);
            }
            TextView textView = (TextView)findViewById(R.id.dalnelix_tv_user);
            textView.setText(MOUtil.getAccountDisplayName(mContext, mUser));

            View switchAccountBtn = findViewById(R.id.dalnelix_id_account_manager_switch_account_btn);
            switchAccountBtn.setOnClickListener(new ShowSwitchAccountClickListener(AccountManagerForm.this));

            View bindAccount = findViewById(R.id.dalnelix_id_account_manager_bind_account);
            bindAccount.setOnClickListener(new ShowBindStyleClickListener(AccountManagerForm.this));
        } else {
            PTLog.info("AccountForm.<init>: invalid user");
        }
    }

    // 关闭
    final void onClose() {
        getActivity().dismiss();
    }

    final void showSelectBindAccountStyle() {
        // 已绑定第三方账号，或不是第三方账号时，不能绑定
        if (null != mUser && mUser.isThirdAccountBounded() || !mUser.isThirdAccount()) {
            PTLog.info("dalnelix: showSelectBindAccountStyle null != mUser && mUser.isThirdAccountBounded()");
            MOUtil.showInfoResource(mContext,
                                    "dalnelix_platform_str_account_manager_unbale_to_bind_account_message");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The user goes under "arg.user", the key both account forms in this package read from
        // their params.
        params.put("arg.user", mUser); // 注意：传入用户
        PTActivity activity = getActivity();
        activity.state(BindAccountForm.class, params, true); // 转到绑定界面
    }

    final void showSwitchAccountForm() {
        PTActivity activity = getActivity();
        activity.state(LoginForm.class, true);
    }

    // 返回按键事件
    @Override
    public void onBackPressed() {
        PTActivity activity = getActivity();
        // When the activity cannot go back, the key press is ignored and the form stays shown.
        if (activity.canBack()) {
            activity.back();
        }
    }
}
