/*
 * List item listener that passes only the tapped row's position to UsersForm.onItem and drops the
 * adapter view, row view and id.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.AdapterView;

class UsersItemClickListener implements AdapterView.OnItemClickListener {
    final UsersForm form;

    UsersItemClickListener(UsersForm usersForm){
        form = usersForm;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        form.onItem(position);
    }
}
