/*
 * Click listener that forwards a tap to UsersForm.onSetting on the form it was built with.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class UsersSettingListener implements View.OnClickListener {
    final UsersForm form;

    UsersSettingListener(UsersForm usersForm)
    {
        form = usersForm;
    }

    @Override
    public void onClick(View view)
    {
        form.onSetting();
    }
}
