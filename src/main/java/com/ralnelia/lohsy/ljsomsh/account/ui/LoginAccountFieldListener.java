/*
 * Switches the login form from the saved-users view to manual account and password entry when
 * clicked. If the plugin already holds too many users, it shows a limit message and leaves the
 * layout unchanged.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class LoginAccountFieldListener implements View.OnClickListener {

    private final LoginForm form;
    private final Context context;

    LoginAccountFieldListener(LoginForm form, Context context) {
        this.form = form;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The test is strictly greater than 5: with 5 stored users the fields still open, and with
        // 6 the limit message appears.
        if(Plugin.getInstance().getUserCount() > 5 ) {
            MOUtil.showInfo(context, MOUtil.getStringResource(context, "dalnelix_str_i_acc_num_limit"));
        }else{
            this.form.loggedUsersLayout.setVisibility(View.GONE);
            this.form.usersListView.setVisibility(View.GONE);
            this.form.accountEditTextLayout.setVisibility(View.VISIBLE);
            this.form.accountEditTextLayout.bringToFront();
            this.form.passWordEditTextLayout.setVisibility(View.VISIBLE);
            this.form.passWordEditTextLayout.bringToFront();

            // Marks the form as being in manual-entry mode. TokenLoginListener reads this flag to
            // choose typed-account login over saved-user login.
            this.form.loginEditViewVisibility = true;
            this.form.et_user_showLoggedUsers.setVisibility(View.VISIBLE);
            this.form.et_user_showLoggedUsers.setBackgroundResource(R.drawable.dalnelix_login_form_show_logged_users);
        }
    }
}
