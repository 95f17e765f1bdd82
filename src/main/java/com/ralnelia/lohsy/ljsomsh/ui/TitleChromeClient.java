/*
 * WebChromeClient that writes each page title the WebView reports into the given TextView, after
 * the default handling has run.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class TitleChromeClient
	extends WebChromeClient
{
	final MOWebForm form;
	final TextView titleView;

	TitleChromeClient(MOWebForm aForm, TextView aTitleView) {
		form = aForm;
		titleView = aTitleView;
	}

	@Override
	public void onReceivedTitle(WebView aView, String aTitle) {
		super.onReceivedTitle(aView, aTitle);
		titleView.setText(aTitle);
	}
}
