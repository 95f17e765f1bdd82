/*
 * Dialog that shows a JavaScript-enabled WebView with a close button, sets the WebView margins
 * from the screen orientation and loads an address taken from the controller. Closing goes through
 * CloseClickListener, which re-enables the floating window.
 */
package com.dalnelix.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.R;

public class WebViewDialog extends Dialog {
    /**
     * Used for resources and handed back to the controller when the dialog closes.
     */
    Activity activity;

    public WebViewDialog(Activity activity) {
        super(activity, R.style.dalnelix_style_update_tipDialog);
        this.activity=activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalnelix_sv_activity_layout);
        ((Button)findViewById(R.id.id_dalnelix_fw_sv_close_button)).setOnClickListener(new CloseClickListener(this));
        Resources resources = this.activity.getResources();
        int left, top, bottom, right;
        // Density converts dp to pixels; at 2.0, 25 dp becomes ceil(50.0) = 50 px and 150 dp
        // becomes 300 px.
        float density = resources.getDisplayMetrics().density;
        // Landscape has only a bottom margin. Portrait has 25 dp sides and 150 dp
        // top and bottom. Any other value gets no margins.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            left = 0;
            bottom = (int) Math.ceil(25.0D * density);
            right = 0;
            top = 0;
        } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            left = (int) Math.ceil(25.0D * density);
            top = (int) Math.ceil(150.0D * density);
            right = (int) Math.ceil(25.0D * density);
            bottom = (int) Math.ceil(150.0D * density);
        } else {
            left = 0;
            top = 0;
            bottom = 0;
            right = 0;
        }
        WebView webView = (WebView) findViewById(R.id.id_dalnelix_fw_sv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Copies the inflated layout params so only the margins change.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(webView.getLayoutParams());
        layoutParams.setMargins(left, top, right, bottom);
        webView.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
       String url= PTController.instance().getValue("dalnelix_fw_sv_wv_url");
        // When the controller has no value for the key, a fixed default address is loaded.
        if(url==null) {
            url="https://www.baidu.com";
        }
        webView.loadUrl(url);
    }
}
