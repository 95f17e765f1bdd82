/*
 * Hosts a WebView in a full-screen dialog and hands back, close, create and message events to a
 * WebFormListener. The constructor needs a listener and a start URL in the args map. It wires the
 * back and close buttons, a TitleChromeClient given the title view and a UrlOverrideClient, and
 * enables JavaScript. It then calls the listener's onCreate before loading the URL. Methods marked
 * @JavascriptInterface can be called from page script when the form is registered as a JavaScript
 * interface, which lets the page drive the title, buttons, toasts, navigation and messages.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;

import java.util.HashMap;

public class MOWebForm extends FullScreenDialog implements PTConstants {
	public interface WebFormListener {
		public void onBack(MOWebForm form);	
		public void onClose(MOWebForm form);
		public void onCreate(MOWebForm form);
		public void onMessage(MOWebForm form, String message);
	}
	
	private WebFormListener mListener;
	private TextView		mTV;
	private ImageButton		mBack;
	private ImageButton		mClose;
	private WebView			mWebView;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	public MOWebForm(PTActivity context, HashMap<String, Object> args) {
		super(context);
		Object 			arg;
		TitleChromeClient title;
		String          start;
		
		getContext();
		setContentView(R.layout.dalnelix_platform_web);
		arg = args.get("arg.listener");
		// A missing or wrongly typed listener or URL is only logged, and the views are then left
		// unbound.
		if (null == arg || false == arg instanceof WebFormListener)
			PTLog.info("WebForm.<init>: invalid listener");
		else
		{
			mListener = (WebFormListener)arg;
			arg       = args.get("arg.url");
			if (null == arg || false == arg instanceof String)
				PTLog.info("WebForm.<init>: invalid url");
			else
			{
				start       = (String)arg;
				mBack       = (ImageButton)findViewById(R.id.dalnelix_id_back);
				mBack.setOnClickListener(new BackClickListener(this));
				mClose      = (ImageButton)findViewById(R.id.dalnelix_id_close);
				mClose.setOnClickListener(new CloseClickListener(this));
				mTV         = (TextView)findViewById(R.id.dalnelix_tb_title);
				mWebView    = (WebView)findViewById(R.id.dalnelix_wv_web);
				title       = new TitleChromeClient(this, mTV);
				mWebView.setWebChromeClient(title);
				mWebView.setWebViewClient(new UrlOverrideClient(this));
				mWebView.getSettings().setJavaScriptEnabled(true);
				// onCreate runs before the first load, so the listener can set up the form before
				// any page starts; an empty start URL skips loading.
				mListener.onCreate(this);
				if (null != start && false == start.isEmpty())
					load(start);
			}
		}
	}

	@JavascriptInterface
	public boolean canGoBack() {
		return mWebView.canGoBack();
	}
	
	/**
	 * Returns true only when there was history to go back to and navigation back was started.
	 */
	@JavascriptInterface
	public boolean goBack() {
		WebView view = mWebView;
		boolean back;
		
		if (true == view.canGoBack())
		{
			view.goBack();
			back = true;
		}
		else
			back = false;
		return back;
	}
	
	@JavascriptInterface
	public void javascript(String script) {
		// Loading a javascript: URL runs the script in the current page rather than navigating
		// away from it.
		mWebView.loadUrl("javascript:" + script);
	}
	
	@JavascriptInterface
	public void load(String url) {
		WebView web;
		
		// Null or empty URLs are ignored.
		if (null != url && false == url.isEmpty())
		{
			web = mWebView;
			web.loadUrl(url);
		}
	}
	
	@JavascriptInterface
	public void onBack() {
		if (null != mListener)
			mListener.onBack(this);
	}

	@Override
	public void onBackPressed() {
		// Routes the dialog's back action to the listener instead of Dialog's default cancel,
		// because the superclass method is not called.
		onBack();
	}
	
	@JavascriptInterface
	public void onClose() {
		if (null != mListener)
			mListener.onClose(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through onBack() so that the listener decides what
		// happens.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@JavascriptInterface
	public void onMessage(String message) {
		if (null != mListener)
			mListener.onMessage(this, message);
	}
	
	@JavascriptInterface 
	public void setTitle(String title) {
		TextView text = mTV;
		String   t;
		
		// A null title is shown as empty text.
		t = (null == title) ? "" : title;
		text.setText(t);
	}
	
	@JavascriptInterface
	public void showBackButton(boolean visible) {
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		mBack.setVisibility((true == visible) ? View.VISIBLE : View.INVISIBLE);		
	}
	
	@JavascriptInterface
	public void showCloseButton(boolean visible) {
		mClose.setVisibility((true == visible) ? View.VISIBLE : View.INVISIBLE);
	}
	
	@JavascriptInterface
	public void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}
}
