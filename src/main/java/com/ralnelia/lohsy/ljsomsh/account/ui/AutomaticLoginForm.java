/*
 * A full-screen dialog that, when it is constructed, makes itself the callback of every listed
 * auth component, starts authorize on those not yet available, and schedules the delayed
 * auto-login. The auth callbacks decide what happens next: success hands the auth to the plugin's
 * mode login, failure falls back to the guest login and counts statistics events, and cancel
 * dismisses the activity. autoLoginWithGoogle, automaticLogin and automaticTokenLogin are
 * package-private helpers, and automaticLogin moves its work onto the main thread. All platform
 * state is read from the PTController and Plugin singletons instead of being kept in fields.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.os.Handler;
import android.os.Looper;

import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Timer;

/**
 * Starts the third-party auth components when built; a Timer then fires AutomaticLoginTask after 2
 * seconds.
 */
public class AutomaticLoginForm extends FullScreenDialog implements AuthListener, PTConstants {
    public AutomaticLoginForm(PTActivity activity, HashMap<String, Object> params) {
        super(activity);
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        setContentView(R.layout.dalnelix_form_google_automatic_login_layout);

        // Passing the form itself makes it the AuthListener of every component, so their results
        // come back to the callback methods below.
        initAuths(activity, AutomaticLoginForm.this);
    }

    final void autoLoginWithGoogle(PTActivity activity) {
        PTController control = PTController.instance();
        // The component is looked up by the fixed id "auth.google"; its login runs through the
        // plugin before the event is counted.
        MOAuth auth = control.getAuth("auth.google");
        Plugin.getInstance().authLogin(activity, auth);
        control.customEventStatistics("googlelogin");
    }

    final void automaticLogin() {
        // A new AutoLoginRunnable wrapping this form is made on each call.
        AutoLoginRunnable countDownLogin = new AutoLoginRunnable(this);
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable is posted to the main looper, so it runs on the UI thread even when called
        // from the Timer's thread.
        handler.post(countDownLogin);
    }

    final void automaticTokenLogin(PTActivity activity, PTUser user) {
        Plugin.getInstance().startUserSwitch(activity, user, true);
    }

    @Override
    public void authLoginSuccess(MOAuth auth) {
        // Success is logged here and handed to authLoginWithMode with true; this method does not
        // dismiss the dialog.
        PTLog.info("dalnelix:authLoginSuccess");
        // 登录成功
        Plugin.getInstance().authLoginWithMode(getActivity(), auth, true);
    }

    @Override
    public void authLoginFailure(MOAuth auth, PTError e) {
        // After any failure the account login is started, then the event is counted by provider;
        // other app ids only log "yklogin".
        Plugin.getInstance().startGuestLogin(getActivity());
        PTController.instance().customEventStatistics("yklogin");
        String appId = auth.getAppId();
        // A String switch compares with equals, so only an exact, case-sensitive id adds the
        // second event.
        switch (appId) {
        case "auth.facebook":
            PTController.instance().customEventStatistics("fbloginfail");
            break;
        case "auth.google":
            PTController.instance().customEventStatistics("gploginfail");
            break;
        }
    }

    @Override
    public void authLoginCancelled(MOAuth auth) {
        PTLog.info("dalnelix:authLoginCancelled");
        try {
            // Exceptions from dismiss are caught and printed, so a cancel never throws out of this
            // callback.
            getActivity().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void authLogoutSuccess(MOAuth auth) {
        PTLog.info("dalnelix:authLogoutSuccess");
    }

    /**
     * Logout failure is ignored.
     */
    @Override
    public void authLogoutFailure(MOAuth auth, PTError e) {

    }

    /**
     * This method is public and accepts any AuthListener, although the constructor passes this
     * form. A null callback returns before any component is touched or any timer is made.
     */
    public void initAuths(PTActivity activity, AuthListener callback) {
        if (null == callback) {
            return;
        }

        PTController control = PTController.instance();
        // 1. 取得第三方登录支持表
        String[] appIds = control.getAuthIds();
        // With no auth ids the components are not started and no auto-login timer is scheduled.
        if (null == appIds) {
            return;
        }

        // 2. 初始化第三方授权组件：
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The same activity goes in under three keys, so a component that looks up a fragment
        // activity, an activity or a context finds it.
        params.put("arg.fragment.activity", activity);
        params.put("arg.activity", activity);
        params.put("arg.context", activity);

        for (String appId : appIds) {
            PTLog.info("dalnelix:getAuth: " + appId);
            MOAuth auth = control.getAuth(appId);
            // The callback is set on every component, including the available ones that the check
            // below skips.
            auth.setCallback(callback);

            // Available components are skipped; one whose authorize fails does not stop the others.
            if (auth.isAvailable()) {
                continue;
            }
            auth.authorize(params);
        }

        // Each call creates its own Timer, and the task runs once on that Timer's thread.
        Timer timer = new Timer();
        AutomaticLoginTask task = new AutomaticLoginTask(AutomaticLoginForm.this);
        // The delay is 2 * 1000 ms, so 2 seconds, on the Timer's own thread.
        timer.schedule(task, 2 * 1000);
    }

    @Override
    public void show() {
        super.show();
    }
}
