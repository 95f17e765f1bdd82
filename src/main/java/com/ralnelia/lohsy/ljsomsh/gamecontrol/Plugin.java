package com.ralnelia.lohsy.ljsomsh.gamecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTLoginCallBack;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;
import com.ralnelia.lohsy.ljsomsh.base.AccountPrefs;
import com.ralnelia.lohsy.ljsomsh.gamecontrol.smallGame.SmallGameActivity;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

/**
 * 描述：游戏控制插件
 */

public class Plugin implements PTModule, PTConstants, Validator {
    /**
     * Only ever set to true here, so after one successful start the fallback login callback is
     * skipped for this instance.
     */
    private boolean gameStarted = false;///< 是否已进入游戏
    /**
     * Set by the flow events in validate and read by handleLogin. A login before either event
     * takes the normal path.
     */
    private Boolean blackMode = false;///< 黑名单模式
    /**
     * Set with black mode and cleared only when a normal game starts. This is what isUnderControl
     * reports.
     */
    private boolean underControl = false;///< 受控制
    /**
     * Stops a second pluginInit from adding this listener to the controller again.
     */
    private boolean initialized = false; //重入初始化

    /**
     * 将用户验证信息和游戏开始结果赋值给PTGameControlCallBack接口返回给游戏
     * @param activity      activity
     * @param user          用户信息
     */
    private void startControlledGame(Activity activity, PTUser user) {
        // Marks the record as 1 up front. It is put back to 0 below if nothing starts.
        AccountPrefs.setOfficialServerRecord(activity,1);

        PTController caltanix = PTController.instance();
        String smallGameEnable = caltanix.getValue("dalnelix_game_control_small_game_enable");
        // Only the exact value "Y" opens the mini-game. Null or any other value goes to the game
        // listener with account type 0.
        if (smallGameEnable != null && "Y".equals(smallGameEnable)) {
            Intent intent = new Intent(activity.getApplicationContext(), SmallGameActivity.class);
            activity.startActivity(intent);
            gameStarted = true;
            PTLog.info("msodk：Y.equals(smallGameEnable) ");
        } else {

            ///< 正常流程
            PTGameControlCallBack gameControlListener = PTController.instance().getmGameControlListener();
            if (gameControlListener == null) {
                PTLog.info("dalnelix: gameControlListener == null");
            } else {
                gameControlListener.enterServerWithUserInfor(user, 0);
                gameStarted = true;
            }
        }
        // Logged whichever branch ran, even when nothing started.
        caltanix.customEventStatistics("small games");
        ///< 用户游戏异常情况
        if (!gameStarted) {
            notifyLoginSuccess(user);
            AccountPrefs.setOfficialServerRecord(activity.getApplicationContext(),0);
        }
    }

    /**
     * 处理平台事件
     * @param params Params
     * @return false
     */
    @Override
    public boolean validate(Params params) {
        // Always returns false, so no event is marked as handled here. Null, empty or unknown
        // names are ignored.
        String event = params.getName();
        if (event == null || event.isEmpty()) {
            return false;
        }
        switch (event) {

            case "event.platform.billing.logined":///< 登录
                // The casts expect a PTActivity and a PTUser under these keys. Any other type
                // throws ClassCastException.
                handleLogin((PTActivity)params.get("arg.activity"), (PTUser) params.get("arg.user"));
                break;

            case "event.platform.game.flow.without.control"://< 正常处理

                // Leaves underControl as it is. Only startNormalGame clears it.
                blackMode = false;
                Activity normalLaunchActivity = (Activity)params.get("arg.activity");
                PTController.instance().customEventStatistics(normalLaunchActivity,"nchushihua ok");
                break;

            case "event.platform.game.flow.under.control"://< 黑名单处理

                blackMode = true;
                underControl = true;
                Activity blackLaunchActivity = (Activity)params.get("arg.activity");
                PTController.instance().customEventStatistics(blackLaunchActivity,"chushihua black");
                break;
        }
        return false;
    }

    /**
     * 释放
     */
    @Override
    public void pluginDestory() {
        PTController.instance().removeListener(this);
    }

    /**
     * 初始化
     * @param context 上个界面上下文
     * @return true
     */
    @Override
    public boolean pluginInit(Context context) {
        // A repeat call only logs and still returns true.
        if (initialized) {
            PTLog.info("dalnelix: gamecontroll reInit");
        } else {
            PTController controller = PTController.instance();
            controller.addListener(this);
            PTLog.info("dalnelix: gamecontrol init success");

            initialized = true;
        }
        return true;
    }
    /**
     * 用户登录处理
     * @param user      用户
     */
    public void handleLogin(PTActivity activity, PTUser user) {
        // Counted before the null checks, so aborted logins are counted too.
        PTController.instance().customEventStatistics("login success");
        if (activity == null) {
            PTLog.error("dalnelix: caltanixGameControl activity == null");
            return;
        } else {
            activity.getApplicationContext();
            // The login screen is dismissed before a null user is checked, so it closes even when
            // login stops here.
            activity.dismiss();
        }

        if(user == null) {
            PTLog.error("dalnelix: caltanixGameControl user == null");
            return;
        }

        // Controlled accounts get type 0 and normal ones type 1 in enterServerWithUserInfor.
        if (blackMode) {///< 黑名单策略
            startControlledGame((Activity)activity, user);
        } else {///< 正常流程
            startNormalGame((Activity) activity, user);
            PTController.instance().customEventStatistics("normal games");
        }
    }

    /**
     * 正常流程开始游戏
     * @param activity  activity
     * @param user      登录用户
     */
    private void startNormalGame(Activity activity, PTUser user) {
        // Clears the record and the controlled flag before handing off with account type 1.
        AccountPrefs.setOfficialServerRecord(activity.getApplicationContext(),0);
        underControl = false;
        PTGameControlCallBack gameControlListener = PTController.instance().getmGameControlListener();
        if (gameControlListener == null) {
            PTLog.info("dalnelix: gameControlListener == null");
        } else {
            gameControlListener.enterServerWithUserInfor(user, 1);
            gameStarted = true;
        }

        // With no game listener, the plain login callback is the only signal the game receives.
        if (!gameStarted) {
            notifyLoginSuccess(user);
        }
    }

    /**
     * 回调登录成功
     * @param user  登录用户
     */
    private void notifyLoginSuccess(final PTUser user) {
        PTLoginCallBack listener = PTController.instance().getLoginListener();
        if (listener == null) {
            PTLog.info("Caltanix.loginSuccess: invalid login listener");
        } else {
            listener.loginSuccess(user);
        }
    }

    /**
     * 模块版本
     * @return  版本
     */
    @Override
    public String pluginVersion() {
        return null;
    }

    /**
     * 模块入参版本
     * @return 入参版本
     */
    @Override
    public String pluginInVersion() {
        return null;
    }

    /**
     * 模块名
     * @return 模块名
     */
    @Override
    public String pluginName() {
        return null;
    }

    /**
     * 模块ID
     * @return 模块ID
     */
    @Override
    public String pluginId() {
        // The only identifying value this module returns. Version and name are null.
        return "com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin";
    }

    /**
     * 模块激活
     * @param context 上个页面
     * @return false
     */
    @Override
    public boolean pluginActived(Context context) {
        return false;
    }

    /**
     * 模块取消激活回调
     * @param context  上个页面
     * @return false
     */
    @Override
    public boolean pluginInactived(Context context) {
        return false;
    }

    /**
     * activity新建回调
     * @param activity activity
     * @param intent    intent
     * @return false
     */
    @Override
    public boolean pluginNewIntent(Activity activity, Intent intent) {
        return false;
    }

    /**
     * activity返回值回调
     * @param activity    activity
     * @param requestCode fragment request code
     * @param resultCode  result code
     * @param data        result data
     * @return false
     */
    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     *  插件销毁时调用
     * @param activity we can get it's context with getApplicationContext
     */
    @Override
    public void pluginOnDestroy(Context activity) {
    }

    /**
     * 是否是受控账号
     * @return true：受控账号
     */
    public boolean isUnderControl() {
        return underControl;
    }
}
