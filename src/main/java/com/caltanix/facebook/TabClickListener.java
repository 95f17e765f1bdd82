/*
 * Each instance holds a fixed tab number and passes it to form.changeTab on every click.
 */
package com.caltanix.facebook;

import android.view.View;

/**
 * 选项卡按钮监听
 */
class TabClickListener implements View.OnClickListener {
    final SnsViewForm form;
    final int tab;

    TabClickListener(SnsViewForm pForm, int pTab) {
        form = pForm;
        tab = pTab;
    }

    @Override
    public void onClick(View view) {
        form.changeTab(tab);
    }
}
