/*
 * Loads the product list for a PTGoods on a background thread. On result 0, it stores the
 * activity, products and caller params in Plugin.instance.paymentParams and opens the
 * "case.payment.list" screen. Any other result shows a network error toast.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class PaymentListThread extends Thread {

    final Plugin plugin;
    final PTGoods goods;
    final Activity activity;
    final HashMap params;

    PaymentListThread(Plugin plugin, PTGoods goods, Activity activity, HashMap params) {
        this.plugin = plugin;
        this.goods = goods;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        // Clearing first means a failed query leaves paymentParams empty instead of holding the
        // previous list.
        Plugin.instance.paymentParams.clear();
        PassportClient datasource = plugin.config;
        HashMap<String, Object> reqParams = new HashMap<>();
        int result = datasource.queryProducts(reqParams, goods.getIdentifier(), goods.getLocale());
        reqParams.put("arg.return", result);
        if (result == 0) {
            // 设置商品列表参数。
            Plugin.instance.paymentParams.put("arg.context", activity);
            // The products are whatever queryProducts left under "products" in reqParams.
            Plugin.instance.paymentParams.put("arg.product", reqParams.get("products"));
            Plugin.instance.paymentParams.put("arg.params", params);

            // 显示商品列表界面。
            PTActivity.start(activity, "case.payment.list");
        } else {
            PTLog.info("token failed - network.");

            // 显示错误消息。
            MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
        }
    }
}
