/*
 * Shows a full-screen dialog holding a web view with a title bar and back and close buttons. The
 * constructor reads the start url and the closable flag from args, wires the buttons and clients,
 * enables JavaScript and loads the url. The annotated methods load pages, run script, show toasts
 * and change the title and buttons. Back keys walk the web history first.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

/**
 * 汎用WebFormダイアログ 
 */

public class WebForm extends FullScreenDialog implements PTConstants {
	
	
	private ImageButton mBack;
	private ImageButton mClose;
	private TextView mTV;
	private WebView mWebView;
	/**
	 * Set once from "arg.closable"; onClose dismisses only when it is true, whatever the close
	 * button's current visibility.
	 */
	private boolean mCanClose;
	
	@SuppressLint("SetJavaScriptEnabled")
	public WebForm(PTActivity activity, HashMap<String, Object> args) {
		super(activity);

		setContentView(R.layout.dalnelix_form_web);

		Object o;
		
		String url;
		// args needs a String under "arg.url" and a Boolean under "arg.closable"; if either is
		// missing or mistyped, the constructor logs and returns before any view is looked up or a
		// page is loaded.
		o = args.get("arg.url");
		if(o == null || !(o instanceof String)){
			PTLog.info("WebForm.<init>: invalid url");
			return;
		}else{
			url = (String) o;
		}		
		
		o = args.get("arg.closable");
		if(o == null || !(o instanceof Boolean)){
			PTLog.info("WebForm.<init>: invalid closable");
			return;
		}else{
			mCanClose = (Boolean) o;
		}
		
		boolean canBack = activity.canBack();

		mBack = (ImageButton)findViewById(R.id.dalnelix_id_back);
		mBack.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
		mBack.setOnClickListener(new WebBackListener(this));		
		
		mClose = (ImageButton)findViewById(R.id.dalnelix_id_close);
		mClose.setVisibility(mCanClose ? View.VISIBLE : View.INVISIBLE);
		mClose.setOnClickListener(new WebCloseListener(this));
		
		mTV = (TextView)findViewById(R.id.dalnelix_tv_title);
		
		mWebView = (WebView)findViewById(R.id.wvWeb);
		mWebView.setWebChromeClient(new WebTitleChromeClient(this, mTV));
		mWebView.setWebViewClient(new WebFormClient(this));

		WebSettings settings = mWebView.getSettings();

		settings.setJavaScriptEnabled(true);
		
		if(url != null && !url.isEmpty()){
			load(url);
		}
	}

	@JavascriptInterface
	public void load(String url) {
		if(url == null || url.isEmpty()){
			return;
		}
		mWebView.loadUrl(url);
	}
	
	@JavascriptInterface
	public boolean canGoBack() {
		return mWebView.canGoBack();
	}
	
	@JavascriptInterface
	public boolean goBack() {
		boolean backOK = false;
		WebView view = mWebView;
		// Returns true only when web history existed and a step back was taken; false leaves the
		// page as it is.
		if(view.canGoBack()){
			backOK = true;
			view.goBack();
		}
		return backOK;
	}

	@JavascriptInterface
	public void javascript(String js) {
		// Runs the script in the current page through a javascript: url; for example, js "init()"
		// loads "javascript:init()".
		mWebView.loadUrl("javascript:" + js);
	}

	@JavascriptInterface
	public void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}
	
	@JavascriptInterface
	public void setTitle(String title){
		if(title == null){
			title = "";
		}
		mTV.setText(title);
	}

	@JavascriptInterface
	public void showCloseButton(boolean yes){
		mClose.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
	}

	@JavascriptInterface
	public void showBackButton(boolean yes){
		mBack.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
	}

	@JavascriptInterface
	public void onClose() {
		if(mCanClose){
			getActivity().dismiss();
		}
	}
	
	@JavascriptInterface
	public void onBack() {
		if(getActivity().canBack()){
			getActivity().back();
		}
	}

	@Override
	public void onBackPressed() {
		// A back press only steps back in web history and never calls the dialog's default back
		// handling, so this method itself never dismisses the dialog.
		if(goBack()){
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled = false;
		
		// The back key first tries web history; the dialog's own key handling runs only when there
		// was no history, or for any other key.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			handled = goBack();
		}
		
		if(!handled){
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}	
	
}
