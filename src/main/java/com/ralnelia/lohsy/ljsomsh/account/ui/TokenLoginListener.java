/*
 * Login button handler that chooses its path from the form's manual-entry flag. When the fields
 * are shown it runs the typed-account login; otherwise the plugin logs in the selected saved user.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class TokenLoginListener implements View.OnClickListener {

    private final LoginForm form;
    private final Context context;

    TokenLoginListener(LoginForm form, Context context) {
        this.form = form;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.form.loginEditViewVisibility) {
            this.form.caltanixAccountLogin(context);
        } else {
            // When no saved user is selected, the click only logs an error and the user gets no
            // on-screen message.
            if (this.form.currentUser == null) {
                PTLog.error("dalnelix: tokenLogin currentUser == null");
            } else {
                Plugin.getInstance().startUserLogin(this.form.getActivity(), this.form.currentUser);
            }
        }
    }
}
