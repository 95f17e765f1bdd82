/*
 * Chrome client that lets the base class handle each page title the WebView reports, then copies
 * that title into the given text view.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class WebTitleChromeClient extends WebChromeClient {
    final WebForm form;
    final TextView titleView;

    WebTitleChromeClient(WebForm form, TextView titleView) {
        this.form = form;
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each title replaces the previous text, so the view always shows the most recently
        // reported title.
        titleView.setText(title);
    }

}
