/*
 * Hosts the Unity player as the activity's whole content view and bridges it to the SDK layer.
 * onCreate builds a new SDKManager, stores it statically and forwards some lifecycle events and
 * every Unity message to it. Results and errors go back to the Unity object GameManager through
 * UnitySendMessage. The activity registers as PTController's init listener, reports success or
 * failure to Unity, and calls init again after a failure. It also receives notch callbacks, sends
 * the notch size plus the real display size to Unity, and passes key, touch and generic-motion
 * events straight to the player.
 */
package com.evlator.prjqin;

import SDKBase.SDKResultBase;
import SDKBase.enSDKOperateResult;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTInitCallBack;
import com.unity3d.player.UnityPlayer;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.core.OnNotchCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UnityPlayerActivity extends Activity implements PTInitCallBack, ActivityCompat.OnRequestPermissionsResultCallback, OnNotchCallBack {
    public boolean isinit = false;
    /**
     * OnRecvMsgFromUnity dereferences this without a null check, so it relies on onCreate having
     * run first.
     */
    private static SDKManager mSdkManager;
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Android throws if a window feature is requested after content has been added, so this
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PTController.instance().setInitListener(this);
        super.onCreate(savedInstanceState);

        // Gives the window an opaque 32-bit surface format for the Unity renderer.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // Created here and used without null checks by onPause, onDestroy, focus changes and the
        // input callbacks, so all of those rely on onCreate having run.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // The static manager is replaced on each onCreate. Only onCreate, onResume, onStop,
        // onDestroy and onActivityResult reach it from this activity.
        mSdkManager = new SDKManager();
        mSdkManager.onCreate(savedInstanceState);
        Log.e("moya", "onCreate");
        // fit registers this activity as the notch callback, and onNotchReady later sends the
        // result to Unity.
        NotchFit.applyNotch(this, false);
        NotchFit.fit(this,this);

    }

    @Override
    public void initSuccess(PTController platform) {
        // The JSON from GetJson, tagged with the Moya type and the AG_Init operation, reaches
        // GameManager.ReceiveMsgFromSDK.
        SDKResultBase initResult = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Init, enSDKOperateResult.enOperateResult_OK);
        SendMsg2Unity(initResult.GetJson());
        Log.e("moya", "魔亚SDK初始化成功");
    }

    @Override
    public void initFailure(PTError error) {
        SDKResultBase initResult = new SDKResultBase(enSDKType.enSDKType_Moya, enSDKOperateType.enOperateType_AG_Init, enSDKOperateResult.enOperateResult_Fail);
        SendMsg2Unity(initResult.GetJson());
        Log.e("moya", "魔亚SDK初始化失败:" + error.getMessage());

        // Each failure sends a Fail message and then restarts init with the Application, so
        // repeated failures produce one Fail message to Unity per attempt.
        PTController.instance().init(getApplication());
        Log.e("moya", "魔亚SDK初始化失败继续调用初始化");
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Below API 26 the callback does nothing, not even the super call; at 26 and above it
        // reads the current permission state rather than grantResults.
        if (Build.VERSION.SDK_INT >= 26) {
            //第一次判断读写外面卡的权限有无
            int storagePermission
                    = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            //第二次判断 获取账户
            int accountsPermission
                    = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, "android.permission.GET_ACCOUNTS");
            // 权限没有
            if (storagePermission != PackageManager.PERMISSION_GRANTED || accountsPermission != PackageManager.PERMISSION_GRANTED) {
                // Either missing permission leads here, and both dialogs end in quitApplication
                // when Confirm is pressed.
                Toast.makeText(this, "Please authorize the permission required for the game in the system settings!", Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Prompts").setMessage("Please authorize the permission required for the game in the system settings! Otherwise you can't get into the game!");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        quitApplication();
                    }
                });
                builder.create().show();
            } else {
            // 权限都有，提示重启游戏
                Toast.makeText(this, "Please restart the game!", Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Prompts").setMessage("Your current system is Android 8.0, please restart to begin the ordinary game.");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        quitApplication();
                    }
                });
                builder.create().show();
            }
            // 授权权限的回调
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 杀死进程，退出程序
    private void quitApplication() {
        // Ends the process directly, so the onPause and onDestroy forwarding to Unity and the SDK
        // managers does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void OnRecvMsgFromUnity(String msg){
        // The string must be JSON carrying an enSDKType key, which SDKManager uses to pick the
        // target manager.
        mSdkManager.RecvMsgFromUnity(msg);
    }



    public static void SendMsg2Unity(String sdkMsg){
        // UnitySendMessage delivers the string to the ReceiveMsgFromSDK method of the GameObject
        // named GameManager.
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveMsgFromSDK", sdkMsg);
    }

    public static void SendException2Unit(String exception){
        // SDKManager uses this channel, the ReceiveExceptionFromSDK method on the same GameObject,
        // for parse errors and SDK types that have no manager.
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveExceptionFromSDK", exception);
    }

    @Override protected void onStart()
    {
        super.onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("moya", "魔亚SDK重新唤醒");
    }
    @Override protected void onDestroy ()
    {
        super.onDestroy();
        // The Unity player quits first, then each SDK manager gets onDestroy.
        mUnityPlayer.quit();
        mSdkManager.onDestroy();

    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        if(mSdkManager != null) {
            mSdkManager.onResume();
        }
    }

    @Override protected void onStop()
    {
        super.onStop();
        if(mSdkManager != null) {
            mSdkManager.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mSdkManager != null) {
            // SDK managers see the result before the base class does.
            mSdkManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        PTController.instance().onConfigurationChanged(newConfig, this);
        // Refreshed after the configuration change so later notch messages report the new screen
        // size.
        getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // PTController may return a different context, which replaces newBase before the activity
        // attaches it.
        newBase = PTController.instance().attachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }
    /**
     * Real full-display size in pixels, refreshed on focus and configuration changes and read by
     * onNotchReady; until one of those runs, width and height stay 0.
     */
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean dispatchKeyEvent(KeyEvent event)     { return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event); }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)      { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }



    @Override
    public void onNotchReady(NotchProperty notchProperty) {
        // A JSONException here is only printed, so Unity receives no notch message in that case.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notchWidth", notchProperty.getNotchWidth());
            jsonObject.put("notchHeight", notchProperty.getNotchHeight());
            // onNotchReady may run before any focus or configuration change has filled
            // mDisplayMetrics, and then both real sizes are sent as 0.
            jsonObject.put("realMetricsWidth", mDisplayMetrics.widthPixels);
            jsonObject.put("realMetricsHeight", mDisplayMetrics.heightPixels);

            UnityPlayer.UnitySendMessage("GameManager", "ReceiveNotchFitMsg", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
