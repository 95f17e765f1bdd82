/*
 * Click listener that forwards a tap to UsersForm.onEnter on the form it was built with.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class UsersEnterListener implements View.OnClickListener {
    final UsersForm form;

    UsersEnterListener(UsersForm usersForm)
    {
        form = usersForm;
    }

    @Override
    public void onClick(View view) {
        form.onEnter();
    }
}
