/*
 * WebView client that loads every requested URL in the same WebView, so links stay inside the
 * form.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebFormClient extends WebViewClient {
    final WebForm form;

    WebFormClient(WebForm form) {
        this.form = form;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells the WebView the request was handled here, so it is
        // not passed to another app.
        view.loadUrl(url);
        return true;
    }
}
