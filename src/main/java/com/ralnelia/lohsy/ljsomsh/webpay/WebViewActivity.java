/*
 * Shows a full-window web page where the user picks and pays for a product, and passes the outcome
 * back to the controller. onCreate builds the query URL from intent extras, adds a JavaScript
 * bridge under the name "androidwebview" and loads the page. The page first calls selectedProduct,
 * which turns its string arguments into a PTGoods and keeps it on the bridge. A later
 * responseCallback with code 0 sends that stored product, with the channel and order, to the
 * controller as a billing-end event. The order of these two calls matters, because a success
 * callback with no product already stored is only logged as an error.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.R;

public class WebViewActivity extends Activity implements PTConstants {
    public WebViewActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.dalnelix_wyzf_activity_web_view);
        // getExtras returns null when the intent has no extras, and the reads below would then
        // throw.
        Bundle extras = this.getIntent().getExtras();
        String appId = extras.getString("moappid");
        String language = extras.getString("language");
        String gameRole = extras.getString("gameRole");
        String gameServer = extras.getString("gameServer");
        String channel = extras.getString("channel");
        String productId = extras.getString("productid");
        String number = extras.getString("number");
        // A missing number is replaced by an empty string. Other absent extras go through
        // Uri.encode as null, which StringBuffer appends as the text "null".
        if (number == null || number.isEmpty()) {
            number = "";
        }

        StringBuffer tempBuf = new StringBuffer();
        tempBuf.append("https://").append("webpay.example").append("/platform/pay/toInSdkWebPay").append("?appId=").append(Uri.encode(appId)).
                append("&locale=").append(Uri.encode(language)).append("&roleName=").append(Uri.encode(gameRole)).append("&serverId=").append(Uri.encode(gameServer)).append("&channel=").append(Uri.encode(channel)).
                append("&productId=").append(Uri.encode(productId)).append("&productnumber=").append(Uri.encode(number));
        
        String urlString = tempBuf.toString();
        ((Button)this.findViewById(R.id.dalnelix_webpay_id_btn_close)).setOnClickListener(new CloseClickListener(this));
        WebView webView = (WebView)this.findViewById(R.id.dalnelix_webpay_id_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge's @JavascriptInterface methods through this name, and
        // JavaScript must be enabled above for that to work.
        webView.addJavascriptInterface(new JavascriptBridge(this), "androidwebview");
        webView.setWebViewClient(new WebViewClient());
        // Without an app id a fixed sample page is shown instead
        if (appId == null || appId.isEmpty()) {
            urlString = "http://shop.example/app/toBuy.do?app=200015&locale=en&name=%E9%98%BF%E6%8B%89%E4%B8%81&serverid=100";
        }
        PTLog.info("webView.loadUrl(urlString)  " + urlString);
        webView.loadUrl(urlString);
    }

    /**
     * Maps a numeric channel code from the page to a channel name, for example "3" to "mycard".
     * Unknown codes give null, and a null code throws because a switch on a null string does.
     */
    private String toChannelName(String value) {
        String result = null;
        switch(value) {
            case "1":
                result = "ios";
                break;
            case "2":
                result = "gp";
                break;
            case "3":
                result = "mycard";
                break;
            case "4":
                result = "test";
                break;
            case "5":
                result = "onestore";
                break;
            case "6":
                result = "mo";
                break;
            case "7":
                result = "alipay";
                break;
            case "8":
                result = "mol";
                break;
            case "9":
                result = "paypal";
        }

        return result;
    }

    private String toLocale(String value) {
        String result = null;
        short index = -1;
        // Switching on the hash first and then on equals chooses an index. The hash of "1" is 49,
        // the char code, and the hash of "10" is 49 * 31 + 48 = 1567. The equals check keeps
        // another string with the same hash from matching.
        switch(value.hashCode()) {
            case 49:
                if (value.equals("1")) {
                    index = 0;
                }
                break;
            case 50:
                if (value.equals("2")) {
                    index = 1;
                }
                break;
            case 51:
                if (value.equals("3")) {
                    index = 2;
                }
                break;
            case 52:
                if (value.equals("4")) {
                    index = 3;
                }
                break;
            case 53:
                if (value.equals("5")) {
                    index = 4;
                }
                break;
            case 54:
                if (value.equals("6")) {
                    index = 5;
                }
                break;
            case 55:
                if (value.equals("7")) {
                    index = 6;
                }
                break;
            case 56:
                if (value.equals("8")) {
                    index = 7;
                }
                break;
            case 57:
                if (value.equals("9")) {
                    index = 8;
                }
                break;
            case 1567:
                if (value.equals("10")) {
                    index = 9;
                }
        }

        // The index from the first switch chooses the locale tag, so "10" gives index 9 and
        // "ja-JP". Any other value keeps index -1 and gives null.
        switch(index) {
            case 0:
                result = "en";
                break;
            case 1:
                result = "zh-Hans";
                break;
            case 2:
                result = "zh-Hant";
                break;
            case 3:
                result = "zh-CN";
                break;
            case 4:
                result = "zh-HK";
                break;
            case 5:
                result = "zh-MO";
                break;
            case 6:
                result = "zh-TW";
                break;
            case 7:
                result = "zh-SG";
                break;
            case 8:
                result = "ko-KR";
                break;
            case 9:
                result = "ja-JP";
        }

        return result;
    }

    /**
     * The bridge is an inner class, so its methods can call the activity's toChannelName and
     * toLocale.
     */
    public class JavascriptBridge {
        private Context context;
        /**
         * Set by selectedProduct and read by responseCallback. It stays null until the page has
         * selected a product.
         */
        private PTGoods product = null;

        public JavascriptBridge(Activity activity) {
            this.context = activity;
        }

        @JavascriptInterface
        public void responseCallback(int code, String message, String productKey, String channel, String order) {
            // Only code 0 with a non-empty product key counts as success. Any other result is just
            // logged with its code and message.
            if (code == 0 && productKey != null && productKey.isEmpty() == false) {
                PTLog.info("responseCallback" + code + message + channel + order);
                PTController.instance();
                // The local variable reads the product stored by selectedProduct. The productKey
                // argument is not used to look the product up.
                PTGoods product = this.product;
                if (product == null) {
                    PTLog.error("dalnelix:webview responseCallback 非法商品 id = " + productKey);
                } else {
                    // The event carries the channel, the order, the stored goods and the activity
                    // context under the "arg." keys.
                    Params params = new Params(this,"event.platform.billing.end");
                    params.put("arg.channel", channel);
                    params.put("arg.order", order);
                    params.put("arg.product", product);
                    params.put("arg.context", this.context);
                    PTController.instance().trigger(params);
                }
            } else {

                PTLog.info("dalnelix:webView responseCallback code " + code + " message:" + message);
            }

        }

        @JavascriptInterface
        public void selectedProduct(String message, String productName, String channel, String language, String
                goodsId, String joinGameServerName, String productNumber, String productid, String gameServerNotifyURL, String productPrice) {
            // Both codes go through the activity's mappers, so unknown codes reach PTGoods as
            // null.
            String channelName = toChannelName(channel);
            String locale = toLocale(language);
            // The price must be a decimal integer string such as "499". Otherwise Long.valueOf
            // throws a NumberFormatException and no product is stored.
            long price = Long.valueOf(productPrice);
            PTGoods goods = new PTGoods(productName, channelName, locale, goodsId, joinGameServerName, productNumber, productid, gameServerNotifyURL, price, message);
            PTLog.info("dalnelix: WebViewActivity->JS_attached_class -> selectedProduct = " + goods.toString());
            // Replaces any earlier selection, so a later responseCallback reports the product
            // chosen most recently.
            this.product = goods;
        }
    }
}
