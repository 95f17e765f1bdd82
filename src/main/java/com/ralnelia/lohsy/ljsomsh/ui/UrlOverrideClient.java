/*
 * WebViewClient that loads every requested URL in the same WebView and returns true, so no other
 * app is asked to open it.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient
	extends WebViewClient
{
	final MOWebForm form;
	
	UrlOverrideClient(MOWebForm aForm) {
		form = aForm;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView aView, String aUrl) {
		aView.loadUrl(aUrl);
		return true;
	}
}
