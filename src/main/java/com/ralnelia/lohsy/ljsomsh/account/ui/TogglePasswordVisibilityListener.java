/*
 * Toggles the login form's password field between plain and masked text on each click, and changes
 * the button's background to the matching icon.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;

import com.ralnelia.lohsy.dalnelix.R;

class TogglePasswordVisibilityListener implements View.OnClickListener {

    private final LoginForm form;
    private final ImageButton button;

    TogglePasswordVisibilityListener(LoginForm form, ImageButton button) {
        this.form = form;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Any input type other than plain text counts as hidden, including the initial masked one,
        // so the first click reveals the password.
        if (InputType.TYPE_CLASS_TEXT != form.mETPwd.getInputType()) {   //设置密码可见
            form.mETPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            this.button.setBackgroundResource(R.drawable.dalnelix_login_form_show_password);
        } else {
            form.mETPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The password variation can change the field's font, so the default typeface is
            // restored to keep masked and plain text alike.
            form.mETPwd.setTypeface(Typeface.DEFAULT);
            this.button.setBackgroundResource(R.drawable.dalnelix_login_form_hide_password);
        }
    }
}
