/*
 * Connects the PartyTrack SDK to the PTController plugin system. pluginInit reads a debug flag,
 * app id and app key from controller values, starts Track, marks itself inited and registers as a
 * controller listener. validate then receives named events and, for a finished billing event
 * carrying a PTGoods, reports a payment to Track. pluginDestory removes the listener again; the
 * activation, activity-result and intent hooks return false, and pluginOnDestroy does nothing.
 */
package com.ralnelia.lohsy.ljsomsh.partytrack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

import it.partytrack.sdk.Track;

/**
 * PartyTrack SDK统计插件。
 */

public class Plugin implements PTModule, PTConstants, Validator {

    // 应用ID。
    private int appId;
    // 应用密钥。
    private String appKey = "";

    // 调试模式（Y、N）。
    private boolean debugEnabled;

    // 初始化状态。
    private boolean inited;

    /**
     * 初始化PartyTrack SDK。
     *
     * @param ctx 当前环境的Context。
     * @return false：初始化失败。
     */
    @Override
    public boolean pluginInit(Context ctx) {
        // 不能重复初始化。
        if (inited) {
            // A repeat call succeeds without touching the SDK again, so calling pluginInit twice
            // starts Track once.
            PTLog.info("PartyTrack: re-inited");

            return true;
        }
        // 检查初始动作是否正确。
        if (ctx == null) {
            PTLog.info("PartyTrack: invalid context");

            return false;
        }

        PTController controller = PTController.instance();

        // 调试模式（Y、N）。
        String pref_debug = controller.getValue("dalnelix_partytrack_debug");
        // Only the exact string "Y" turns debug on; "y", "N" or a missing value all leave it off.
        boolean param_debug = (pref_debug != null && !pref_debug.isEmpty() &&
                pref_debug.equals("Y"));
        // 应用ID。
        String pref_app_id = controller.getValue("dalnelix_partytrack_app_id");
        // A missing or non-digit app id returns true, treating PartyTrack as not configured.
        // inited stays false, so validate drops every event and a later pluginInit call checks the
        // values again.
        if (pref_app_id == null || pref_app_id.isEmpty() || !MOUtil.isDigits(pref_app_id)) {
            PTLog.info("PartyTrack: app id is not setup");

            return true;
        }
        int param_app_id = MOUtil.parseIntOrDefault(pref_app_id, 0);
        // 应用密钥。
        String pref_app_key = controller.getValue("dalnelix_partytrack_app_key");
        if (pref_app_key == null || pref_app_key.isEmpty()) {
            // Unlike a missing app id, a missing key with a valid id is a failure and returns
            // false.
            PTLog.info("PartyTrack: invalid app key");

            return false;
        }

        // 调用SDK初始化接口。
        Track.setDebugMode(param_debug);
        Track.start(ctx, param_app_id, pref_app_key);

        // 记录有效参数。
        this.debugEnabled = param_debug;
        // The values are recorded only after Track.start returns, and inited is set last, so an
        // exception thrown by the SDK leaves the plugin uninitialised.
        this.appId = param_app_id;
        this.appKey = pref_app_key;

        // 设置初始状态。
        this.inited = true;

        PTLog.info("PartyTrack: inited");

        // 注册事件监听。
        return registerListener();
    }

    @Override
    public boolean pluginActived(Context ctx) {
        return false;
    }

    /**
     * 移除事件监听。
     */
    @Override
    public void pluginDestory() {
        PTController controller = PTController.instance();
        // Undoes the addListener in registerListener. inited is not reset, so a later pluginInit
        // returns true without registering again.
        controller.removeListener(this);
    }

    @Override
    public boolean pluginInactived(Context ctx) {
        return false;
    }

    @Override
    public void pluginOnDestroy(Context ctx) {

    }

    /**
     * 插件版本号。
     *
     * @return 版本。
     */
    @Override
    public String pluginVersion() {
        return "1.13.0";
    }

    @Override
    public String pluginName() {
        return "PartyTrack SDK";
    }

    @Override
    public String pluginId() {
        return "com.ralnelia.lohsy.ljsomsh.partytrack.Plugin";
    }

    @Override
    public String pluginInVersion() {
        return "1.0.10003";
    }

    @Override
    public boolean pluginActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean pluginNewIntent(Activity act, Intent intent) {
        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // // Validator
    // /////////////////////////////////////////////////////////////////////////
    @Override
    public boolean validate(Params info) {
        // 检查初始状态。
        if (!inited || info == null) {
            return false;
        }
        // 获取请求事件。
        String reqScope = info.getName();
        // 合法性检查。
        if (reqScope == null || reqScope.isEmpty()) {
            return false;
        }
        // Only the billing-end event does any work; billing start and any other name fall through
        // to the final return.
        switch (reqScope) {
            case "event.platform.billing.start":
                break;
            case "event.platform.billing.end":
                Object product = info.get("arg.product");
                // Billing-end events whose "arg.product" is absent or not a PTGoods are ignored.
                if (product != null && product instanceof PTGoods) {
                    PTGoods goods = (PTGoods) product;
                    String channel = goods.getType();
                    String identifier = goods.getName();
                    String currency = goods.getCurrencyCode();
                    float price = goods.getFloatPrice();

                    // For the "mycard" channel, the price is rebuilt as getPriceAmountMicros times
                    // 0.032 and reported in USD; for example, 500 micros becomes 16.0 USD. Every
                    // other channel keeps getFloatPrice and the goods' own currency code.
                    if ("mycard".equals(channel)) {
                        float exchange_rate = 0.032f;
                        price = goods.getPriceAmountMicros() * exchange_rate;
                        currency = "USD";
                    }
                    PTLog.info("dalnelix: partytrack " + currency + price);

                    Track.payment(identifier, price, currency, 1);
                }
                break;
        }
        // Every path returns false, including after a payment is reported.
        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // // Internal
    // /////////////////////////////////////////////////////////////////////////
    /**
     * 注册事件监听。
     *
     * @return true：注册成功。
     */
    private boolean registerListener() {
        PTController controller = PTController.instance();
        // 注册事件监听。
        controller.addListener(this);

        // registerListener always reports success, so a pluginInit that reaches the end returns
        // true.
        return true;
    }
}
