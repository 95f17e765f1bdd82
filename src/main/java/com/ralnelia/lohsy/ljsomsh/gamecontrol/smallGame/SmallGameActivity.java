package com.ralnelia.lohsy.ljsomsh.gamecontrol.smallGame;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.R;

/**
 * 描述：小游戏activity
 */

public class SmallGameActivity extends Activity implements PTConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final PTController caltanix = PTController.instance();
        // Orientation comes from configuration. The default, unspecified, lets the system choose.
        int orient = caltanix.getInt("dalnelix_app_screen_modifiers",ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        PTLog.info("MOActivity orient: " + orient);

        setRequestedOrientation(orient);

        //显示小游戏页面
        setContentView(R.layout.dalnelix_game_controll_small_game_activity);
        WebView myWebView = (WebView)this.findViewById(R.id.dalnelix_game_control_small_game_webview);

        // 启用JavaScript
        myWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        myWebView.setWebViewClient(new WebViewClient());
        String smallGameUrl = caltanix.getValue("dalnelix_game_control_small_game_url");
        // 加载网页
        if (smallGameUrl != null) {
            PTLog.info("dalnelix: small Game url = " + smallGameUrl);

            myWebView.loadUrl(smallGameUrl);
        }
    }

    /**
     * 屏蔽返回键，其余按键按默认处理
     * @param keyCode 按键码
     * @param event 按键事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is swallowed so it cannot close this screen. Other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
