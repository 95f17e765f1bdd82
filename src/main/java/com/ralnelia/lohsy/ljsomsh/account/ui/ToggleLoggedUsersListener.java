/*
 * Shows or hides the login form's saved-users list on each click and swaps the toggle button's
 * drawable to match the list's new state.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.R;

class ToggleLoggedUsersListener implements View.OnClickListener {

    private final LoginForm form;

    ToggleLoggedUsersListener(LoginForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (this.form.usersListView.getVisibility() == View.VISIBLE) {
            this.form.usersListView.setVisibility(View.GONE);
			this.form.et_user_showLoggedUsers.setBackgroundResource(R.drawable.dalnelix_login_form_show_logged_users);
        } else {
            this.form.usersListView.setVisibility(View.VISIBLE);
            // Brought to the front so the opened list is drawn above its sibling views rather than
            // behind them.
            this.form.usersListView.bringToFront();
			this.form.et_user_showLoggedUsers.setBackgroundResource(R.drawable.dalnelix_login_form_hide_logged_users);
        }
    }
}
