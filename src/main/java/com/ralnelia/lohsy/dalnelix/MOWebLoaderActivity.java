/*
 * Shows one web page in a WebView. onCreate reads the URL from the "urlforload" intent extra, uses
 * a fixed default address when it is missing or empty, and enables JavaScript before loading.
 */
package com.ralnelia.lohsy.dalnelix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MOWebLoaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dalnelix_web_loader_layout);

        // Get url
        String url = getIntent().getStringExtra("urlforload");

        if (null == url || url.isEmpty()) {
            url = "https://www.baidu.com";
        }

        WebView webView = (WebView) findViewById(R.id.dalnelix_id_web_loader_activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A plain WebViewClient makes link navigation load inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(url);
    }
}
