/*
 * Closes the hosting WebViewActivity when the view it is attached to is clicked.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
