/*
 * Adapts Google Play in-app billing, through an IabHelper wrapper, to the PayChannel interface.
 * init builds the helper and starts asynchronous setup, and a successful setup registers a
 * purchase-update receiver and sets setupDone. queryProducts, pay and release each check the trade
 * callback and setup, then start an asynchronous helper call whose result returns to one of the
 * listener methods here; those methods report to PTTradeCallBack and fire a PayChannel.Listener
 * event. The purchasing flag and pendingOrder track the single purchase allowed at a time, and
 * purchase holds the last purchase that release will consume. Activity results reach the helper
 * through onActivityResult.
 */
package com.ralnelia.lohsy.ljsomsh.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTTradeCallBack;
import com.ralnelia.lohsy.ljsomsh.google.billing.IabBroadcastReceiver;
import com.ralnelia.lohsy.ljsomsh.google.billing.IabHelper;
import com.ralnelia.lohsy.ljsomsh.google.billing.IabResult;
import com.ralnelia.lohsy.ljsomsh.google.billing.Inventory;
import com.ralnelia.lohsy.ljsomsh.google.billing.Purchase;
import com.ralnelia.lohsy.ljsomsh.google.billing.SkuDetails;
import com.ralnelia.lohsy.dalnelix.PayChannel;
import com.ralnelia.lohsy.dalnelix.OrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleBilling implements PTConstants, PayChannel,
IabHelper.SetupListener,
IabBroadcastReceiver.Listener,
IabHelper.QueryInventoryFinishedListener,
IabHelper.OnConsumeFinishedListener,
IabHelper.PurchaseListener
{

    /**
     * Stored only on the first successful init, and used to register and unregister the broadcast
     * receiver.
     */
    private Context context;
    private PayChannel.Listener listener;
    private IabHelper iabHelper;
    private IabBroadcastReceiver broadcastReceiver;
    /**
     * Rebuilt by each successful inventory query and keyed by product identifier; it is cleared
     * before each fill, so it only holds the latest query's products.
     */
    private HashMap<String, PTGoods> goodsMap;
    /**
     * Set by pay and cleared on every terminal purchase outcome (success, failure, cancel, already
     * owned, or launch exception).
     */
    private OrderInfo pendingOrder;
    /**
     * The last purchase given to completeOrder, whatever its state; notifyPurchaseSuccess reports
     * it and release consumes it.
     */
    private Purchase purchase;
    private PTTradeCallBack tradeCallBack;
    private String publicKey;
    /**
     * Becomes true only when onSetupFinished succeeds while a helper exists; every helper call
     * checks it first.
     */
    private boolean setupDone;
    /**
     * Set by pay and blocks a second pay until the purchase ends.
     */
    private boolean purchasing;

    public GoogleBilling() {
        goodsMap = new HashMap<>();
    }

    /**
     * 用于处理Google返回的结果
     */
    private void completeOrder(Purchase purchase) {
        final String TITLE = "GBilling.completeOrder";
        PTLog.info(TITLE + ": " + purchase);

        // The purchase must be stored before the state check, because notifyPurchaseSuccess reads
        // it from the field rather than from a parameter.
        this.purchase = purchase;

        final int s = purchase.getPurchaseState();

        // Only state 0 counts as success; any other value fails the order, for example state 1
        // gives the message "Unprocessed purchase state 1".
        switch (s) {
            case 0:
                notifyPurchaseSuccess();
                break;

            case 1:
                failOrder("Unprocessed purchase state " + "1");
                break;

            case 2:
                failOrder("Unprocessed purchase state " + "2");
                break;

            default:
                failOrder("Unprocessed purchase state " + s);
                break;
        }
    }

    private void failOrder(String message) {
        PTLog.info(message);

        // State is cleared before any callback runs, so a pay call made from inside
        // buyProductFailure is not rejected as "Purchasing".
        purchasing = false;
        pendingOrder = null;

        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;

        if (null != listener) {
            listener.onExit(this);
        }

        if (callBack == null) {
            PTLog.info("GBilling.choFailure: invalid trade listener");
            return;
        }

        // Every non-success purchase state is reported with this one code.
        final int code = 300105;
        PTError e = new PTError(code, message);
        callBack.buyProductFailure(e);
    }

    /**
     * 购买已经成功,需要通知CallBack和作相应的处理
     */
    private void notifyPurchaseSuccess() {
        final String TITLE = "GBilling.choSuccess";

        purchasing = false;
        OrderInfo order = pendingOrder;
        if (null != order) {
            // The return value is not used here; the same call is made again below to decide the
            // sandbox flag.
            order.isDone();
        }

        // pendingOrder is cleared before the callbacks run, as in failOrder, so a new pay is
        // accepted from inside the callback.
        pendingOrder = null;
        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;

        if (null != listener) {
            listener.onExit(this);
        }

        if (callBack == null) {
            PTLog.info(TITLE + ": invalid trade listener");
        } else {
            final Purchase purchase = this.purchase;
            if (purchase == null) {
                PTLog.info(TITLE + ": invalid purchase");
                final int code = 100102;
                PTError e = new PTError(code, "Invalid purchase");
                callBack.buyProductFailure(e);
            } else {
                // The success map carries the channel name "gp", the developer payload (which pay
                // set to the order id), and Google's order id, raw JSON and signature.
                HashMap<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("arg.channel", getChannelName());
                parameter.put("arg.order", purchase.getDeveloperPayload());
                parameter.put("gpOrder", purchase.getOrderId());
                parameter.put("gpJson", purchase.getOriginalJson());
                parameter.put("gpSign", purchase.getSignature());
                //判断是否沙盒
                final OrderInfo currentOrder = order;
                if (null != currentOrder) {
                    // isSandbox is added only when an order was pending and its isDone returns
                    // true; purchases found by an inventory query have no pending order, so they
                    // never carry the flag.
                    if (true == currentOrder.isDone()) {
                        parameter.put("isSandbox", "1");
                    }
                }

                callBack.buyProductSuccess(parameter);
            }
        }
    }

    // //////////////////////////////////essential lifecycle
    // with context/////////////////////////////////////////////
    public void destroy(Map<String, Object> arguments) {
        final IabBroadcastReceiver receiver = this.broadcastReceiver;
        if (receiver != null) {
            // Unregistering uses the context saved by init, the same one onSetupFinished
            // registered with.
            context.unregisterReceiver(receiver);
            // Each resource is nulled after release, so a repeat destroy skips both steps.
            broadcastReceiver = null;
        }

        final IabHelper iabHelper = this.iabHelper;
        if (iabHelper != null) {
            iabHelper.dispose();
            this.iabHelper = null;
        }
    }

    public boolean init(Map<String, Object> arguments) {
        final String TITLE = "GoogleBilling: ";
        // Every validation failure returns false; a repeat call after a helper exists returns
        // true.
        boolean flag = false;

        if (null == arguments) {
            return flag;
        }

        Object o = arguments.get("arg.context");
        if (null == o || false == (o instanceof Context)) {
            PTLog.error(TITLE + "Invalid context");
            return flag;
        }

        final Context context = (Context) o;

        //获取public key
        o = arguments.get("dalnelix_google_iab_public_key");
        if (null == o || false == (o instanceof String)) {
            PTLog.error(TITLE + "Invalid public key");
            return flag;
        }

        // The key is stored before the re-init check, so a repeat init replaces this field while
        // the existing helper keeps the key it was built with.
        this.publicKey = (String) o;

        // Only the first successful init creates a helper; later calls skip setup and leave the
        // saved context unchanged.
        if (null != iabHelper) {
            PTLog.info(TITLE + "Re-inited");
            return true;
        }


        this.context = context;

        //perform setup
        IabHelper iabHelper = new IabHelper(this.context, this.publicKey);
        this.iabHelper = iabHelper;


        iabHelper.enableDebugLogging(true);
        // Setup is asynchronous; until onSetupFinished succeeds, setupDone stays false and helper
        // operations fail their checks.
        iabHelper.startSetup(this);

        PTLog.info(TITLE + "inited");
        return true;
    }

    @Override
    public void release() {
        // The listener first gets onLogout; onDestroy follows either on an early failure here or
        // later in onConsumeFinished.
        final String TITLE = "GBilling.consume";
        PTLog.info(TITLE);
        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;

        if (null != listener) {
            listener.onLogout(this);
        }

        // With no trade callback, nothing is consumed and no failure can be reported.
        if (callBack == null) {
            PTLog.info(TITLE + ": invalid trade listener");
            if(null != listener) {
                listener.onDestroy(this);
            }

            return;
        }

        final IabHelper iabHelper = this.iabHelper;
        if (iabHelper == null || !setupDone) {
            PTLog.info(TITLE + ": invalid IabHelper");

            if(null != listener) {
                listener.onDestroy(this);
            }

            callBack.consumeFailure(new PTError(300301, "Invalid IabHelper"));
            return;
        }

        // Consumes whichever purchase was last passed to completeOrder, which may come from pay or
        // from an inventory query.
        final Purchase purchase = this.purchase;
        if (purchase == null) {
            PTLog.info(TITLE + ": invalid purchase");
            if(null != listener) {
                listener.onDestroy(this);
            }

            final int code = 100102;
            PTError e = new PTError(code, "Invalid purchase");
            callBack.consumeFailure(e);
            return;
        }

        try {
            // The result arrives asynchronously in onConsumeFinished.
            iabHelper.consumeAsync(purchase, this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // fails immediately while another asynchronous operation is in progress
            final String message = e.toString();
            PTLog.info(TITLE + ": " + message);

            if(null != listener) {
                listener.onDestroy(this);
            }

            final int code = 300303;
            PTError error = new PTError(code, message);
            callBack.consumeFailure(error);
        }

    }

    // ////////////////////////////////////some inner operations ///////////////////////////////////////
    @Override
    public void handleBroadcast() {
        // Triggered when the purchase-update receiver fires; it queries the inventory without a
        // product list.
        PTLog.info("GBilling.receivedBroadcast");
        final IabHelper iabHelper = this.iabHelper;
        if (iabHelper == null || !setupDone) {
            PTLog.info("GBilling.receivedBroadcast: IabHelper is not setup");
            return;
        }

        try {
            // Purchases it finds pass through onQueryInventoryFinished and completeOrder, so they
            // reach the trade callback as purchase results, followed by requestProductsSuccess.
            iabHelper.queryInventoryAsync(this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // A query already running makes this refresh get skipped, with only a log entry.
            PTLog.info("GBilling.receivedBroadcast: " + e);
        }
    }

    // //////////////////////some informational
    // methods///////////////////////////////////////////////////
    public boolean isSetup() {
        return setupDone;
    }

    public boolean isPurchasing() {
        return purchasing;
    }


    // ////////////////////////////////////////////////////////////////////

    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        PTLog.info("GoogleBilling: billingActivityResult");

        final IabHelper iabHelper = this.iabHelper;
        if (iabHelper == null || !setupDone) {
            PTLog.info("IabHelper is not setup");
            return false;
        }

        // The return value tells the caller whether the helper consumed this result; false is
        // returned while setup is incomplete.
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    // ////////////////////////////////PayChannel interface inherited
    // methods/////////////////////////////

    @Override
    public void setListener(PayChannel.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setTradeCallBack(PTTradeCallBack cb) {
        this.tradeCallBack = cb;
    }

    @Override
    public String getChannelName() {
        return "gp";
    }

    @Override
    public boolean isInitialized() {

        // True only while setup has finished and a purchase is also in progress.
        return isSetup() && isPurchasing();
    }

    /**
     * 请求商品信息
     *
     */
    @Override
    public void queryProducts(Activity activity, PTGoods[] goods) {
        final String TITLE = "GBilling.requestProducts";
        final PTTradeCallBack callBack = tradeCallBack;

        if (null == callBack) {
            PTLog.error(TITLE + ": invalid trade listener");
            return;
        }

        boolean valid = true;
        int count;
        // A null or empty array is invalid; the assignment inside the condition captures the
        // length when it is positive.
        if (goods == null || (count = goods.length) <= 0) {
            valid = false;
            count = 0;
        }

        String[] identifiers = null;
        if (valid) {
            identifiers = new String[count];

            PTGoods item = null;
            String key = null;
            for (int i = 0; i < count; i++) {
                item = goods[i];
                // One bad entry invalidates the whole request; for example [A, null] stops at
                // index 1 and reports 300100 without querying.
                if (item == null || (key = item.getIdentifier()) == null || key.isEmpty()) {
                    valid = false;
                    break;
                }

                identifiers[i] = key;
            }
        }

        if (valid == false) {
            PTLog.error(TITLE + ": invalid products");
            callBack.requestProductsFailure(new PTError(300100, "Invalid product id"));
            return;
        }

        IabHelper iabHelper = this.iabHelper;
        if (iabHelper == null || !setupDone) {
            PTLog.info(TITLE + ": IabHelper is not setup");
            final int code = 300303;
            callBack.requestProductsFailure(new PTError(code, "Google is not connect"));
            return;
        }

        final PayChannel.Listener listener = this.listener;
        if (null != listener) {
            // onPay is fired before the asynchronous query; whichever way the query ends, onInit
            // follows, from the catch below or from onQueryInventoryFinished.
            listener.onPay(this);
        }

        PTLog.info(TITLE + ": " + Arrays.toString(identifiers));
        try {

            //查询inapp类型的商品信息
            iabHelper.queryInventoryAsync(true, Arrays.asList(identifiers), null, this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            final String message = e.toString();
            PTLog.info(TITLE + ":" + message);

            if(null != listener) {
                listener.onInit(this);
            }

            final int code = 300303;
            callBack.requestProductsFailure(new PTError(code, message));
            return;
        }
    }

    @Override
    public boolean isLoggedIn() {
        return isSetup();
    }

    /**
     * 购买商品
     *
     */
    @Override
    public void pay(Activity activity, OrderInfo order) {
        final String TITLE = "GBilling.purchase";

        PTLog.info(TITLE);
        final PTTradeCallBack callBack = tradeCallBack;
        // Checks run in a fixed order: callback, activity, order, purchasing, then setup. Each one
        // after the callback check reports its own error code.
        if (callBack == null) {
            PTLog.info(TITLE + ": invalid trade listener");
            return;
        }

        if (activity == null) {
            PTLog.info(TITLE + ": invalid activity");
            final int code = 100103;
            callBack.buyProductFailure(new PTError(code, "Invalid activity"));
            return;
        }

        if (order == null) {
            PTLog.info(TITLE + ": invalid order");
            final int code = 100103;
            callBack.buyProductFailure(new PTError(code, "Invalid order"));
            return;
        }

        if (purchasing) {
            PTLog.info(TITLE + ": purchasing");
            final int code = 300103;
            callBack.buyProductFailure(new PTError(code, "Purchasing"));
            return;
        }

        final IabHelper iabHelper = this.iabHelper;
        if (iabHelper == null || !setupDone) {
            PTLog.info(TITLE + ": IabHelper is not setup");
            final int code = 300301;
            callBack.buyProductFailure(new PTError(code, "Invalid IabHelper"));
            return;
        }

        final PayChannel.Listener listener = this.listener;
        if (null != listener) {
            listener.onLogin(this);
        }

        // Marked before launching so that a second pay is rejected while Google's flow is open.
        purchasing = true;
        pendingOrder = order;

        //商品id
        String iapId = order.getGoods().getIdentifier();
        // The order id is passed as developer payload and later returned as arg.order in the
        // success and consume maps.
        String extraData = order.getOrderId();

        try {
            //发起内购流程,requestCode为后面接收Google返回的结果
            iabHelper.launchPurchaseFlow(activity, iapId, 22136, this, extraData);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // A launch that cannot start undoes the state set above so another purchase can be
            // attempted.
            purchasing = false;
            pendingOrder = null;

            final String message = e.toString();
            PTLog.info(TITLE + ": " + message);

            if(null != listener) {
                listener.onExit(this);
            }

            callBack.buyProductFailure(new PTError(300303, message));
            return;
        }

    }

    /**
     * 初始化内购组建完成的回调
     */
    @Override
    public void onSetupFinished(IabResult result) {
        final String TITLE = "GBilling.onISF";
        // On failure setupDone stays false and no receiver is registered, so every later helper
        // call fails its setup check.
        if (!result.isSuccess()) {
            PTLog.info(TITLE + ": result is failure - " + result);
            return;
        }

        Context context = this.context;
        IabHelper iabHelper = this.iabHelper;

        // Listen for purchase update broadcasts once setup has succeeded
        IabBroadcastReceiver receiver = new IabBroadcastReceiver(this);
        // This action is Google Play's purchase-updated broadcast, which leads to handleBroadcast.
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");


        // The receiver is registered before the null-helper check, so it exists even when setup is
        // then abandoned.
        context.registerReceiver(receiver, broadcastFilter);


        this.broadcastReceiver = receiver;
        if (iabHelper == null) {
            PTLog.info(TITLE + ": IabHelper is null");
            return;
        }

        setupDone = true;
        PTLog.info(TITLE + ": IAB setup success");
    }

    /**
     * 获取商品信息的回调
     */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        final String TITLE = "GBilling.onQIF";
        PTLog.info(TITLE);
        // Reached from queryProducts, handleBroadcast and the already-owned branch of
        // onPurchaseFinished. Every exit fires onInit on the listener.
        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;
        if (callBack == null) {
            PTLog.error(TITLE + ": invalid trade listener");
            if(null != listener) {
                listener.onInit(this);
            }

            return;
        }

        if (iabHelper == null || !setupDone) {
            PTLog.info(TITLE + ": IabHelper is not setup");
            if(null != listener) {
                listener.onInit(this);
            }

            final int code = 300303;
            callBack.requestProductsFailure(new PTError(code, "Google is not connect"));
            return;
        }

        if (result.isFailure()) {
            PTLog.info(TITLE + ": result is failure - " + result.toString());

            if(null != listener) {
                listener.onInit(this);
            }

            final int code = 300303;
            callBack.requestProductsFailure(new PTError(code, result.toString()));
            return;
        }

        final HashMap<String, PTGoods> goodsMap = this.goodsMap;
        PTGoods[] goods = null;
        goodsMap.clear();


        //SDK的SkuDetails类的数据转换到PTGoods类中
        final Map<String, SkuDetails> dicSkuDetails = inventory.getSkuDetailsMap();
        // An empty detail map still ends in requestProductsSuccess, with a zero-length array.
        if (dicSkuDetails.isEmpty()) {
            goods = new PTGoods[0];
            PTLog.info(TITLE + ": SkuDetails are empty");
        } else {
            SkuDetails sku = null;
            String key = null;
            PTGoods item = null;
            final Set<Map.Entry<String, SkuDetails>> entrySet = dicSkuDetails.entrySet();
            // The array is filled in the map's iteration order, so product order need not match
            // the requested identifiers.
            goods = new PTGoods[entrySet.size()];
            int i = 0;


            // A single locale value is read once and applied to every product built in this loop.
            String locale = PTController.instance().getValue("dalnelix_locale");
            for (Map.Entry<String, SkuDetails> entry : entrySet) {
                key = entry.getKey();
                sku = entry.getValue();
                item = new PTGoods(key, getChannelName(), locale, sku.getTitle(), sku.getDescription(), sku.getPrice(), sku.getPriceCurrencyCode(), "", sku.getPriceAmount(), "");
                goods[i] = item;
                goodsMap.put(key, item);
                i++;
            }
        }

        //Purchase
        final List<Purchase> dicPurchases = inventory.getPurchases();
        if (dicPurchases.isEmpty()) {
            PTLog.info(TITLE + ": purchases are empty");
        } else {
            Purchase purchase = null;
            for (int i = 0, c = dicPurchases.size(); i < c; i++) {
                purchase = dicPurchases.get(i);
                String type = purchase.getItemType();
                // Only one-time "inapp" items are processed. Each goes through completeOrder, so
                // the trade callback may receive purchase success or failure before
                // requestProductsSuccess.
                if(type.equals("inapp")) {
                    completeOrder(purchase);
                }
            }
        }


        if(null != listener) {
            listener.onInit(this);
        }

        // The goods array is the same one whose items were stored in goodsMap above.
        callBack.requestProductsSuccess(goods);
    }

    /**
     * 购买完成的回调,是否成功在这里判断,购买状态在completeOrder方法处理
     */
    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        int response;
        PTLog.info("GBilling.onIPF: " + result + ", Info: " + purchase);
        response = result.getResponse();
        final String TITLE = "GBilling.onIPF";
        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;

        // Response 0 is success, 7 means the item is already owned, and -1005 is the helper's
        // user-cancelled code; anything else is a generic failure.
        switch (response) {
            case 0: {
                // Whether the purchase counts as a success is decided by its purchase state in
                // completeOrder.
                completeOrder(purchase);
                break;
            }

            case 7: {
                // keep the order before clearing it so the owned item can be queried again
                final OrderInfo pendingOrder = this.pendingOrder;
                purchasing = false;
                this.pendingOrder = null;

                final IabHelper iabHelper = this.iabHelper;
                if (iabHelper == null || !setupDone) {
                    PTLog.info(TITLE + ": IabHelper is not setup");
                } else if (pendingOrder == null) {
                    PTLog.info(TITLE + ": invalid order");
                } else {
                    // Re-queries only the owned product so its existing purchase goes through
                    // completeOrder; the caller can then get this failure now and a
                    // buyProductSuccess later from the query.
                    List<String> list = new ArrayList<String>();
                    list.add(pendingOrder.getGoods().getIdentifier());
                    try {
                        //查询inapp类型的商品信息
                        iabHelper.queryInventoryAsync(true, list, null, this);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // another asynchronous operation is running; the query is skipped
                    }
                }
                //付费失败
                if(null != listener) {
                    listener.onExit(this);
                }

                if (null != callBack) {
                    PTError trcError = new PTError(300107, result.toString());
                    // Already-owned and unknown responses share error code 300107, while a cancel
                    // uses 300106.
                    callBack.buyProductFailure(trcError);
                    return;
                }
                break;
            }


            case -1005:
                // A cancel clears the purchase state the same way a failure does, so pay can be
                // called again.
                purchasing = false;
                pendingOrder = null;
                PTLog.info(TITLE + ": cancelled - " + result);

                if(null != listener) {
                    listener.onExit(this);
                }

                if (null != callBack) {
                    PTError trcError = new PTError(300106, result.toString());
                    callBack.buyProductFailure(trcError);
                }
                break;

            default:
                purchasing = false;
                pendingOrder = null;

                if(null != listener) {
                    listener.onExit(this);
                }
                if (null != callBack) {
                    PTError trcError = new PTError(300107, result.toString());
                    callBack.buyProductFailure(trcError);
                    return;
                }
                break;
        }

    }

    /**
     * 调用consume之后的回调
     */
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        final String TITLE = "GBilling.onCF";
        PTLog.info(TITLE + ": " + result + purchase);
        final PTTradeCallBack callBack = tradeCallBack;
        final PayChannel.Listener listener = this.listener;
        // onDestroy fires before the result is checked, matching the onLogout that release sent
        // first.
        if(null != listener) {
            listener.onDestroy(this);
        }
        if (result.isSuccess()) {
            HashMap<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("arg.channel", getChannelName());
            parameter.put("arg.order", purchase.getDeveloperPayload());
            // The success map has only the channel and the developer payload, which is the order
            // id given to pay.
            callBack.consumeSuccess(parameter);
        } else if (null != callBack) {
            callBack.consumeFailure(new PTError(300303, "Result: " + result));
        }

    }

}
