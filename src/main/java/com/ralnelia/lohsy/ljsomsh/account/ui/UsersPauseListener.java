/*
 * Click listener that forwards a tap to UsersForm.onPause on the form it was built with.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class UsersPauseListener implements View.OnClickListener {
    final UsersForm form;

    UsersPauseListener(UsersForm usersForm)
    {
        form = usersForm;
    }

    @Override
    public void onClick(View view)
    {
        form.onPause();
    }
}
