/*
 * Click handler whose onClick does nothing; the form it holds is never read.
 */
package com.caltanix.facebook;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final SnsViewForm form;

    NoOpClickListener(SnsViewForm f) { form = f; }

    @Override public void onClick(View v) { }
}
