/*
 * Click handler that asks its form to show the description text fixed when the handler was
 * created.
 */
package com.caltanix.facebook;

import android.view.View;

class ShowDesClickListener implements View.OnClickListener
{
    final SnsViewForm form;
    final String text;

    ShowDesClickListener(SnsViewForm f, String t) {
        form = f;
        text = t;
    }

    @Override public void onClick(View v) {
        form.showDes(text);
    }
}
