/*
 * Click listener that forwards a tap to UsersForm.onAdd on the form passed in at construction.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class UsersAddListener implements View.OnClickListener {
    final UsersForm form;

    UsersAddListener(UsersForm usersForm) {
        form = usersForm;
    }

    @Override
    public void onClick(View view) {
        form.onAdd();
    }
}
