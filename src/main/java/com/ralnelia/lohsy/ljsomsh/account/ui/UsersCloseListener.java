/*
 * Click listener that forwards a tap to UsersForm.onClose on the form it was built with.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class UsersCloseListener implements View.OnClickListener {
    final UsersForm form;

    UsersCloseListener(UsersForm usersForm)
    {
        form = usersForm;
    }

    @Override
    public void onClick(View view) {
        form.onClose();
    }
}
