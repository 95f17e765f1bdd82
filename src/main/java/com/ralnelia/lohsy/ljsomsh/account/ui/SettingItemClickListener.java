/*
 * Position 0 goes to onFeedbacks and position 1 to onAbout; every other position falls through to
 * onHelp.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Setting rows to their screens, in SettingListAdapter's order: row 0 ("i0") feedbacks, row 1 ("i4") about.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

    private final SettingForm form;

    SettingItemClickListener(SettingForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position decides the screen, and the view and id are ignored, so reordering the
        // adapter's rows changes which screen opens.
        switch (position) {
            case 0:
                form.onFeedbacks();
                break;
            case 1:
                form.onAbout();
                break;
            default:
                form.onHelp();
                break;
        }
    }
}
