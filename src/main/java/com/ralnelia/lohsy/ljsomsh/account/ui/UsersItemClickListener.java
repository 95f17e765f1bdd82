package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.AdapterView;

class UsersItemClickListener implements AdapterView.OnItemClickListener {
    final UsersForm form;

    UsersItemClickListener(UsersForm usersForm){
        form = usersForm;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Passes only the row position; the row id is ignored.
        form.onItem(i);
    }
}
