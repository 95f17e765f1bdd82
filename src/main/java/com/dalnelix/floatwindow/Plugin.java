/*
 * Module that drives the floating window from controller events and reacts to taps on its items.
 * pluginInit registers it as a controller listener, and pluginDestory removes it. validate handles
 * the show and dismiss events. The show event caches the activity and game user in fields that
 * onItemSelected and pluginActivityResult later use, so a show event must come before either. On
 * API 23 and up without overlay permission, show sends the user to the system overlay settings
 * once, and the service starts when that screen returns through pluginActivityResult.
 */
package com.dalnelix.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.PTShareType;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;
import com.ralnelia.lohsy.ljsomsh.base.AccountPrefs;

public class Plugin implements PTModule, Validator, PTConstants,FloatWindowListener {

    /**
     * Set by both validate events and used as the context for every later action, so it is null
     * until one of those events arrives.
     */
    private Activity activity;
    private PTGameUser gameUser;

    @Override
    public String pluginVersion() {
        // The four metadata methods all return null.
        return null;
    }

    @Override
    public String pluginInVersion() {
        return null;
    }

    @Override
    public String pluginName() {
        return null;
    }

    @Override
    public String pluginId() {
        return null;
    }

    @Override
    public boolean pluginInit(Context context) {

        PTController.instance().addListener(this);

        return true;
    }

    @Override
    public void pluginDestory() {
        PTController.instance().removeListener(this);
    }

    @Override
    public void pluginOnDestroy(Context context) {

    }

    @Override
    public boolean pluginNewIntent(Activity activity, Intent intent) {
        return false;
    }

    @Override
    public boolean pluginActived(Context context) {
        return false;
    }

    @Override
    public boolean pluginInactived(Context context) {
        return false;
    }

    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // validate passes this request code with the overlay settings screen. Any result
        // with this code counts as handled, granted or not.
        if (requestCode == dalnelix_float_window_alter_window_request_code){
            if(Build.VERSION.SDK_INT >= 23){
                try{
                    // Starts the service whether or not the permission was granted; an exception
                    // thrown here shows a denial toast instead.
                    FloatWindowManager.getInstance().start(this.activity,this);

                }catch(Exception e){
                    Toast.makeText(this.activity, "ACTION_MANAGE_OVERLAY_PERMISSION权限已被拒绝", Toast.LENGTH_SHORT).show();
                }
            }

            handled = true;
        }
        return handled;
    }

    @Override
    public boolean validate(Params params) {
        String name = params.getName();
        boolean handled = false;

        // A null or empty name is never handled.
        if(name==null||name.isEmpty()){
            return false;
        }

        switch (name) {
            case "event.platform.floatwindow.showfloatwindow":
                activity = (Activity)params.get("arg_floatwindow_activity");
                gameUser=(PTGameUser)params.get("arg_floatwindow_gameuser");
                if(Build.VERSION.SDK_INT >= 23){
                    // 没有悬浮窗权限时只请求一次授权
                    if(!Settings.canDrawOverlays(activity.getApplicationContext())){
                        // The flag is set right after the settings screen is first launched, so a
                        // later show without permission only logs and reports the event as
                        // unhandled.
                        if(AccountPrefs.hasTriedGrantAlterPermission(activity)) {
                            PTLog.info("dalnelix:HasTriedToGrantAlterPermissionStatus");
                            return false;
                        }else{
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            // The result comes back through pluginActivityResult with this same
                            // request code.
                            activity.startActivityForResult(intent,dalnelix_float_window_alter_window_request_code);
                            AccountPrefs.setTriedGrantAlterPermission(activity,true);

                        }

                    }else {
                        FloatWindowManager.getInstance().start(activity, this);
                    }
                }else{
                    FloatWindowManager.getInstance().start(activity, this);
                }

                handled = true;
                break;
            // Stops the service only; the cached game user is left as it is.
            case "EVENT_floatwindow_dismissfloatwindow":
                activity = (Activity)params.get("arg_floatwindow_activity");
                FloatWindowManager.getInstance().stop(activity);
                handled = true;
                break;

        }
        return handled;
    }

    @Override
    public void onItemSelected(int index, String type) {
        PTLog.info("didSelectItem index = "+index+" type = "+type);

        PTController pc=PTController.instance();

        // Type codes follow FloatWindowListener; uc, f and ca do nothing unless a user is logged
        // in, and unknown codes fall through to the default.
        switch (type){
            case "cs"://客服
                pc.showFAQs(activity);
                break;
            case "uc":
                if(pc.logined())
                    pc.showUserCenter(activity);
                break;
            case "f"://Faceboook
                if(pc.logined()){
                    PTUser user= pc.getUser();
                    pc.getShare(PTShareType.Facebook).showSnsView(activity,user,gameUser,null);
                }
                break;
            case "a":
                pc.showAnnouncement(activity);
                break;
            case "ca":
                if(pc.logined()){
                    PTUser user= pc.getUser();
                    pc.getShare(PTShareType.Facebook).showActivityMode1View(activity,user,gameUser,null);
                }
                break;
            case "sv":
                new WebViewDialog(activity).show();
                break;
            default:
                break;
        }
        // Runs for every selection, including unknown types and skipped ones; CloseClickListener
        // re-enables the window when the web dialog closes.
        PTController.instance().disableFloatWondowToShow(activity);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError() {

    }
}
