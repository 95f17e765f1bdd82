/*
 * Serves as the account and purchase module that PTController drives. validate answers platform
 * events from the game, slotHandled routes background result maps by slot name, and the PayChannel
 * callbacks are passed on to the game's trade listener. Login flows start worker threads, and
 * their results end in createUser/saveUser and onLoginSuccess, which triggers
 * event.platform.billing.logined. A purchase is tracked in the shared fields purchasing,
 * purchaseActivity and pendingOrder: startPurchase fills them, a created order goes to
 * billing.pay, a channel success leads to order completion, and the success or failure paths clear
 * them. Known accounts live in the users vector, which saveUsers writes to preferences as
 * tab-separated lines and loadUsers reads back.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.MOBillingType;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.OrderInfo;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTLoginCallBack;
import com.ralnelia.lohsy.dalnelix.PTLogoutCallBack;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.PTTradeCallBack;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.PayChannel;
import com.ralnelia.lohsy.dalnelix.SlotListener;
import com.ralnelia.lohsy.dalnelix.Validator;
import com.ralnelia.lohsy.ljsomsh.account.ui.AccountManagerForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.AutomaticLoginForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.BindForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.JoinForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.LoginForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.PaymentListForm;
import com.ralnelia.lohsy.ljsomsh.account.ui.TermsForm;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A single object acts as module, validator, slot listener, billing channel listener and trade
 * callback, so game events, worker results and channel callbacks all meet in the same fields. The
 * constructor stores itself in the static instance, so getInstance returns the most recently
 * constructed Plugin.
 */
public class Plugin
        implements PTConstants,
        PTModule,
        Validator,
        SlotListener,
        PayChannel.Listener,
        PTTradeCallBack,
        PTActivity.ActivityListener {

    /**
     * Both channel values are set to empty strings by pluginInit and passed to
     * AccountPrefs.saveAppCredentials on the first login; before pluginInit runs they are null.
     */
    private String channelId;
    private String channelSubId;
    /**
     * Each of the three visibility flags is true unless its configuration value is exactly "N"; a
     * missing value counts as visible.
     */
    private boolean settingVisible;
    private boolean mgIconVisible;
    private boolean appIconVisible;
    /**
     * Passed as-is to PaymentListForm when the activity opens with the case.payment.list extra;
     * the constructor creates it empty.
     */
    HashMap<String, Object> paymentParams;
    /**
     * Holds the event saved by startBillingEvent. onPaymentRecordResult renames this same object
     * and triggers it again, so it must be set before a pay-record result arrives.
     */
    private Params pendingEvent;
    /**
     * Activity that started the purchase in progress. Success and error toasts for order creation
     * and completion are shown on it.
     */
    private Activity purchaseActivity;
    /**
     * True from the moment startPurchase creates an order until buyProductFailure,
     * onCreateOrderFailure, notifyCompleteOrderFailure or onCompleteOrderSuccess clears it,
     * together with purchaseActivity and pendingOrder. While it is set, a new purchase is refused
     * with code 300103.
     */
    private boolean purchasing;
    /**
     * Known accounts in display order. When moveToFront is used, index 0 is the most recently used
     * account. The login handlers refuse a new id once the list holds getMaxAccounts entries.
     */
    private Vector<PTUser> users;
    private OrderInfo pendingOrder;
    /**
     * Account that is logged in, or null when logged out. saveUser with setCurrent sets it, and so
     * do setCurrentUser and loadUsers (from the stored last-user id). handleLogout clears it.
     */
    PTUser currentUser;
    /**
     * Integer parsed from dalnelix_app_screen_modifiers during pluginInit.
     */
    private int screenModifiers;
    /**
     * Guards the one-time setup in handleLogin and handleAutomaticLogin: saving app credentials
     * and loading stored accounts.
     */
    private boolean sdkStarted;
    /**
     * Holds the server addresses set in the constructor and the app id set in pluginInit;
     * startPurchase reads the app id for each order.
     */
    PassportClient config;
    /**
     * Version sent with each products request. It is replaced by the "modified" value of every
     * successful response and starts at a fixed initial value.
     */
    private String productsVersion;
    /**
     * Set once pluginInit succeeds; nothing in this class resets it.
     */
    private boolean inited;
    /**
     * Cleared and refilled from each successful products response.
     */
    private Vector<PTGoods> goodsList;
    private UserComparator userComparator;
    /**
     * Set by the constructor; read through getInstance.
     */
    static Plugin instance;

    /**
     * Registers itself as the static instance first, then builds the passport client from the
     * controller's host and port. PTController.instance() must therefore already be usable when a
     * Plugin is constructed.
     */
    public Plugin() {
        instance = this;

        PassportClient cfg = new PassportClient();
        String host = PTController.instance().getmCaltanixHost();
        int port = PTController.instance().getmCaltanixPort();
        // The same host and port fill both address pairs that setServer takes.
        cfg.setServer(host, port, host, port);

        this.config = cfg;
        this.users = new Vector<>();
        this.userComparator = new UserComparator();
        this.productsVersion = "2000-01-01 00:00:00";
        this.goodsList = new Vector<>();
        this.paymentParams = new HashMap<String, Object>();
    }

    /**
     * Checks the event arguments in a fixed order: activity, product, server, role, extra 1 and
     * extra 2, each with its expected type. When one of these is missing it is only logged, and
     * the trade listener receives no callback. After a trade listener is found, the failures for
     * device id, a purchase in progress and no logged-in user are reported through
     * buyProductFailure. Only when every check passes are the purchase fields filled and order
     * creation started.
     */
    private void startPurchase(Params event) {
        PTController controller = PTController.instance();
        PTTradeCallBack listener;
        PTGoods product;
        String serverId;
        String roleId;
        String extra;
        String extra2;
        Activity activity;
        PTUser user;
        PassportClient config;
        Object arg;
        PTLog.info("Caltanix.purchase");
        arg = event.get("arg.activity");
        if ((arg != null) && (arg instanceof android.app.Activity)) {
            activity = (Activity) arg;
            // then check product
            arg = event.get("arg.product");
            if ((arg != null) && (arg instanceof PTGoods)) {
                product = (PTGoods) arg;
                // then check server
                arg = event.get("arg.server");
                if ((arg != null) && (arg instanceof java.lang.String)) {
                    serverId = (String) arg;
                    // then check role
                    arg = event.get("arg.role");
                    if ((arg != null) && (arg instanceof java.lang.String)) {
                        roleId = (String) arg;
                        // then check extra1
                        arg = event.get("arg.extra.1");
                        if ((arg != null) && (arg instanceof java.lang.String)) {
                            extra = (String) arg;
                            // then check extra2
                            arg = event.get("arg.extra.2");
                            if ((arg != null) && (arg instanceof java.lang.String)) {
                                extra2 = (String) arg;
                                // then check callback
                                listener = controller.getTradeListener();
                                if (listener == null) {
                                    PTLog.error("Caltanix.purchase: invalid trade listener");
                                } else {
                                    // then check device id
                                    String deviceId = MOUtil.getDeviceIdentifier(activity);
                                    // A null or empty device identifier stops the purchase with
                                    // code 100102 before any field changes, so purchasing stays
                                    // false and a retry is possible.
                                    if ((deviceId == null) || deviceId.isEmpty()) {
                                        listener.buyProductFailure(new PTError(
                                                100102,
                                                "invalid device id"));
                                    } else {
                                        // then check booking
                                        if (this.purchasing) {
                                            // Refuses a second order while one is in progress; the
                                            // pending fields belong to the first order and are not
                                            // touched here.
                                            PTLog.error("Caltanix.purchase: purchasing");
                                            listener.buyProductFailure(new PTError(
                                                    300103,
                                                    "Purchasing"));
                                        } else {
                                            // then generate order
                                            user = this.currentUser;
                                            config = this.config;
                                            // Checked after the in-progress guard; a missing user
                                            // returns with code 200100 and leaves the purchase
                                            // fields unset.
                                            if (user == null) {
                                                listener.buyProductFailure(new PTError(
                                                        200100,
                                                        "No user logged in"));
                                                return;
                                            }
                                            // The first and last values are left empty. The order
                                            // carries the user id, device id, configured app id,
                                            // server, role, product and both extras taken from the
                                            // event.
                                            OrderInfo order = new OrderInfo(
                                                    "",
                                                    user.getID(),
                                                    deviceId,
                                                    config.getAppId(),
                                                    serverId,
                                                    roleId,
                                                    product,
                                                    extra,
                                                    extra2,
                                                    "");

                                            // All three fields are set before the thread starts,
                                            // so the handlers for order creation and completion
                                            // can already read the activity and order.
                                            this.purchasing = true;
                                            this.purchaseActivity = activity;
                                            this.pendingOrder = order;
                                            startPurchaseThread(order);

                                            return;
                                        }
                                    }
                                }

                            } else {
                                PTLog.info("Caltanix.purchase: invalid extra 2");
                            }
                        } else {
                            PTLog.info("Caltanix.purchase: invalid extra 1");
                        }
                    } else {
                        PTLog.info("Caltanix.purchase: invalid role");
                    }

                } else {
                    PTLog.info("Caltanix.purchase: invalid server");
                }

            } else {
                PTLog.info("Caltanix.purchase: invalid product");
            }

        } else {
            PTLog.info("Caltanix.purchase: invalid activity");
        }

    }

    public static Plugin getInstance() {
        return instance;
    }

    /**
     * Handles the slot.appin.rp result map. A missing or non-Integer return reports a failure, but
     * a missing activity is only logged and sends no callback. On code 0 the products go to the
     * billing channel through onProductsReceived, and the game is not told of success here; every
     * other code ends in notifyRequestProductsFailure, which uses code 300101.
     */
    private void onRequestProductsResult(Map<String, Object> arg) {
        Object returnObj;
        Activity activity;
        returnObj = arg.get("arg.return");
        if ((returnObj == null) || !(returnObj instanceof java.lang.Integer)) {
            notifyRequestProductsFailure("RP: failed - return.");
        } else {
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof android.app.Activity)) {
                PTLog.info("MyaActivity.onRequestProducts: invalid activity");
            } else {
                int returnCode = ((Integer) returnObj).intValue();
                activity = (Activity) activityObj;
                switch (returnCode) {
                    case 0: {
                        Vector<PTGoods> buffer = this.goodsList;
                        // Cast without a check. A null value here becomes the new productsVersion.
                        String newVersion = (String) arg.get("modified");
                        buffer.clear();
                        PTGoods[] products = ((PTGoods[]) arg.get("products"));
                        // A null array is turned into an empty one, so the log line and
                        // queryProducts both see a count of zero instead of failing.
                        if (products != null) {
                            for (PTGoods goods : products) {
                                buffer.addElement(goods);
                            }
                        } else {
                            products = new PTGoods[0];
                        }

                        String oldVersion = this.productsVersion;
                        this.productsVersion = newVersion;
                        PTLog.info("RP: " + newVersion + "/" + oldVersion + "/" + products.length);
                        onProductsReceived(activity, products);
                        break;
                    }
                    case 100100: {
                        notifyRequestProductsFailure("RP: failed - network.");
                        break;
                    }
                    case 100101: {
                        notifyRequestProductsFailure("RP: failed - data");
                        break;
                    }
                    case 100103: {
                        notifyRequestProductsFailure("RP: failed - args.");
                        break;
                    }
                    case 500200: {
                        // The server's code is shown to the user, and the failure text joins code
                        // and message with a bar. For example, code 7 with message "x" gives "RP:
                        // failed - 7|x".
                        int code = ((Integer) arg.get("code")).intValue();
                        String message = (String) arg.get("message");
                        String failureMessage = code + "|" + message;
                        MOUtil.showErrorCode(activity, code);
                        notifyRequestProductsFailure("RP: failed - " + failureMessage);
                        break;
                    }
                    default:
                        notifyRequestProductsFailure("RP: failed - unknown.");
                }
            }
        }
    }

    /**
     * Handles the slot.appin.token result. A missing Integer return or PTActivity ends the method
     * before the login buttons are enabled again. After that, every code enables the buttons and
     * hides loading before the code is examined.
     */
    private void onTokenResult(Map<String, Object> arg) {
        PTUser newUser = null;
        Object returnObj = arg.get("arg.return");
        if ((returnObj == null) || !(returnObj instanceof Integer)) {
            PTLog.info("MyaActivity.onJoin: invalid return");
            return;
        }
        Object activityObj = arg.get("arg.activity");
        if ((activityObj == null) || !(activityObj instanceof com.ralnelia.lohsy.ljsomsh.ui.PTActivity)) {
            PTLog.info("MyaActivity.onJoin: invalid activity");
            return;
        }
        int returnCode = (int) returnObj;
        PTActivity activity = (PTActivity) activityObj;
        enableLoginButtons(activity);
        PTActivity.hideLoading();
        switch (returnCode) {
            case 0:
                // then read user id/name/token
                String userId = (String) arg.get("user.id");
                String userName = (String) arg.get("user.name");
                String userToken = (String) arg.get("user.token");

                String bindAccount = (String) arg.get("arg.user.bindaccount");
                String bindType = (String) arg.get("arg.user.bind.third.account.type");

                // The limit applies only to ids not yet stored. With 5 stored accounts, a known id
                // still logs in, but an unknown id gets the limit toast and no account is created.
                if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                } else {
                    // All three flags are true, so the account becomes current, moves to the front
                    // and is saved before onLoginSuccess announces it.
                    newUser = this.createUser(activity, userId, userName, bindAccount, bindType,
                            userToken, true, true, true);
                    if (newUser == null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                    } else {
                        this.onLoginSuccess(activity, newUser);
                    }
                }
                break;

            case 100100:
                PTLog.info("token failed - network.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                break;

            case 100101:
                PTLog.info("invalid token data");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                break;

            case 100103:
                PTLog.info("token failed - args.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                break;

            // Code 500200 retries with the stored account named by svc.user, chosen by its kind.
            // With no stored account, only the server code is shown. A guest starts a new guest
            // login. A quick account uses Facebook auth if it is Facebook-bound, or Google auth if
            // it is a Google account, and otherwise does nothing. Any other account opens the
            // login form with its name filled in and shows a repeat toast.
            case 500200:
                int code = ((Integer) arg.get("code")).intValue();
                String message = (String) arg.get("message");
                PTLog.info("token failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                PTUser user = this.findUser((String) arg.get("svc.user"));
                if (user == null) {
                    MOUtil.showErrorCode(activity, code);
                } else if (user.isGuestAccount()) {
                    this.startGuestLogin(activity);
                } else if (user.isQuickAccount()) {
                    if (user.isFacebookBound()) {
                        this.authLoginById(activity, "auth.facebook");
                    } else if (user.isGoogleAccount()) {
                        this.authLoginById(activity, "auth.google");
                    }
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("arg.user.name", user.getName());
                    activity.state(LoginForm.class, hashMap);
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_repeat");
                }
                break;

            default:
                PTLog.info("token failed - unknown.");
                MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");

        }
    }

        /**
         * Called from pluginInit once the fields are set, and always returns true. It registers
         * this object with the controller and PTActivity, claims every slot that slotHandled
         * routes, and attaches itself to the default billing channel and to every channel in
         * getBillings. pluginDestory unregisters the same thirteen slot names.
         */
        private boolean registerListeners() {
            PTController controller;
            PayChannel billing;
            controller = PTController.instance();
            controller.addListener(this);
            PTActivity.addListener(this);
            controller.slotRegister("slot.appin.join", this);
            controller.slotRegister("slot.appin.getquickaccount", this);
            controller.slotRegister("slot.appin.bind", this);
            controller.slotRegister("slot.appin.login", this);
            controller.slotRegister("slot.appin.guest", this);
            controller.slotRegister("slot.appin.facebook", this);
            controller.slotRegister("slot.appin.google", this);
            controller.slotRegister("slot.appin.bind.google", this);
            controller.slotRegister("slot.appin.token", this);
            controller.slotRegister("slot.appin.rp", this);
            controller.slotRegister("slot.appin.co", this);
            controller.slotRegister("slot.appin.cho", this);
            controller.slotRegister("slot.appin.pay.record", this);
            billing = controller.getBilling();
            if (billing == null) {
                PTLog.info("Caltanix.init: invalid billing");
            } else {
                billing.setListener (this);
                billing.setTradeCallBack(this);

            }
            // Each channel in the controller's map gets this object as listener and trade
            // callback, so its callbacks land here just like those of the default channel.
            for (Map.Entry<MOBillingType, PayChannel> entry: controller.getBillings().entrySet()) {
                MOBillingType type = entry.getKey();
                PayChannel channel = entry.getValue();
                PTLog.info("key==================================" + type + ":" + type.getMOBillingType());
                channel.setListener(this);
                channel.setTradeCallBack(this);

            }
            return true;
        }

        /**
         * Clears all three purchase fields before anything else, even when no trade listener
         * exists, so that a later startPurchase is not refused as already purchasing.
         */
        @Override
        public void buyProductFailure(PTError error) {
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            this.purchasing = false;
            this.purchaseActivity = null;
            this.pendingOrder = null;
            if (tradeListener == null) {
                PTLog.error("Caltanix.buyProductFailure: invalid trade listener");
                return;
            }
            tradeListener.buyProductFailure(error);
        }

        /**
         * Purchase state stays set here; it is cleared once order completion succeeds or fails. If
         * there is no default billing channel, the game gets code 100102 directly.
         */
        @Override
        public void buyProductSuccess(Map<String, Object> result) {
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.buyProductSuccess: invalid trade listener");
            } else {
                PayChannel billing = controller.getBilling();
                if (billing == null) {
                    PTLog.info("Caltanix.buyProductSuccess: invalid billing");
                    tradeListener.buyProductFailure(new PTError(100102, "Invalid billing"));
                } else {
                    // A purchase reported by the billing channel is not passed straight to the
                    // game. startBuySuccess runs a CompleteOrderThread with the channel data, and the
                    // game's buyProductSuccess is called only from onCompleteOrderSuccess.
                    this.startBuySuccess(billing, result);
                }
            }
        }

        /**
         * Passes the channel's consume failure on to the game's trade listener unchanged; with no
         * listener it is only logged.
         */
        @Override
        public void consumeFailure(PTError error) {
            PTController controller = PTController.instance();
            PTTradeCallBack paymentResultListener = controller.getTradeListener();
            if (paymentResultListener == null) {
                PTLog.error("Caltanix.consumeFailure: invalid trade listener");
            } else {
                paymentResultListener.consumeFailure(error);
            }
        }

        /**
         * Passes the consume result map on to the game's trade listener unchanged.
         */
        @Override
        public void consumeSuccess(Map<String, Object> result) {
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.consumeSuccess: invalid trade listener");
            } else {
                tradeListener.consumeSuccess(result);
            }
        }

        @Override
        public void onActivityConfigChanged(PTActivity activity, Configuration newConfig) {
        }

        /**
         * Picks the first form from the intent's "case" extra, which uses the same case names that
         * PTActivity.start receives elsewhere in this class. Returns true for each known case,
         * even when the user center finds no user, and false for an unknown, missing or empty
         * case.
         */
        @Override
        public boolean onActivityCreate(PTActivity activity, Bundle savedInstanceState) {
            String caseName = activity.getIntent().getStringExtra("case");
            if (caseName != null && !caseName.isEmpty()) {
                PTLog.info("Caltanix.onCreate: " + caseName);
                switch (caseName) {
                    case "case.user.login":
                        this.showLoginForm(activity);
                        return true;

                    case "case.user.terms":
                        activity.state(TermsForm.class);
                        return true;
                    case "case.user.google.launch.automatic.login.flow":
                        activity.state(AutomaticLoginForm.class);
                        return true;

                    // The user center is built from the controller's user, not from currentUser.
                    case "case.user.center":
                        PTUser user = PTController.instance().getUser();
                        if (user == null) {
                            PTLog.info("HYActivity.onCreate: invalid user");
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("arg.user", user);
                            activity.state(AccountManagerForm.class, map);
                        }
                        return true;

                    case "case.payment.list":
                        activity.state(PaymentListForm.class, this.paymentParams);
                        return true;
                }

            } else {
                PTLog.info("Caltanix.onCreate: invalid type");
            }
            return false;
        }

        @Override
        public boolean onActivityNewIntent(PTActivity activity, Intent intent) {
            return false;
        }

        /**
         * The result is passed to the controller, and its return value tells the activity whether
         * the result was handled.
         */
        @Override
        public boolean onActivityResult(PTActivity activity, int requestCode, int resultCode, Intent data) {
            PTController controller = PTController.instance();
            return controller.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public void onActivityPause(PTActivity activity) {
        }

        @Override
        public void onActivityResume(PTActivity activity) {
        }

        @Override
        public void onActivityDestroy(PTActivity activity) {
        }

        @Override
        public void onInit(PayChannel channel) {
        }

        /**
         * When a channel reports login during a purchase, triggers event.platform.billing.start
         * with the channel name, order id, product and purchase activity. Outside a purchase it
         * only logs. It relies on pendingOrder being non-null whenever purchasing is true, which
         * startPurchase and the clearing paths keep.
         */
        @Override
        public void onLogin(PayChannel channel) {
            Activity activity;
            OrderInfo order;
            String orderId;
            PTGoods goods;
            PTController controller;
            Params params;
            if (!purchasing) {
                PTLog.error("Caltanix.startBuyProduct: is not purchasing");
            } else {
                activity = this.purchaseActivity;
                order = this.pendingOrder;
                orderId = order.getOrderId();
                goods = order.getGoods();
                controller = PTController.instance();
                params = new Params(this, "event.platform.billing.start");
                params.put("arg.channel", channel.getChannelName());
                params.put("arg.order", orderId);
                params.put("arg.product", goods);
                params.put("arg.context", activity);
                controller.trigger(params);
            }
        }

        @Override
        public void onLogout(PayChannel channel) {
        }

        @Override
        public void onPay(PayChannel channel) {
        }

        @Override
        public void onExit(PayChannel channel) {
        }

        @Override
        public void onDestroy(PayChannel channel) {
        }

        @Override
        public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public boolean pluginActived(Context context) {
            return false;
        }

        /**
         * A second call only logs and returns true, without registering again. A null context, a
         * missing app id or a screen-modifiers value that is missing or not made of digits each
         * return false and leave inited unset. The final result is whatever registerListeners
         * returns.
         */
        @Override
        public boolean pluginInit(Context context) {
            PTController controller;
            String appId;
            int modifiers;
            boolean result;
            result = true;
            if (this.inited) {
                PTLog.info("Appin: re-inited");
            } else if (context == null) {
                PTLog.info("Appin: invalid context");
                result = false;
            } else {
                controller = PTController.instance();
                appId = controller.getValue("dalnelix_caltanix_app_id");
                // Init requires a non-empty dalnelix_caltanix_app_id. It becomes the app id of the
                // passport config, with an empty second value.
                if ((appId) != null && !((appId).isEmpty())) {
                    // The value must be present and pass MOUtil.isDigits before it is parsed; the
                    // parse falls back to 0.
                    String modifiersValue = controller.getValue("dalnelix_app_screen_modifiers");
                    if ((modifiersValue == null) || modifiersValue.isEmpty()) {
                        PTLog.info("Appin: invalid screen modifiers");
                        result = false;
                    } else if (!MOUtil.isDigits(modifiersValue)) {
                        PTLog.info("Appin: invalid screen modifiers");
                        result = false;
                    } else {
                        modifiers = MOUtil.parseIntOrDefault(modifiersValue, 0);
                        // Only the exact text "N" hides an item. Any other value, including a
                        // missing one, leaves the flag true.
                        this.mgIconVisible = !"N".equals(controller.getValue("dalnelix_mo_icon_visible"));
                        this.appIconVisible = !"N".equals(controller.getValue("dalnelix_app_icon_invisible"));
                        this.settingVisible = !"N".equals(controller.getValue("dalnelix_setting_invisible"));
                        this.config.setAppInfo(appId, "");
                        this.channelId = "";
                        this.channelSubId = "";
                        this.screenModifiers = modifiers;
                        // inited is set before listeners are registered, so this success branch
                        // runs at most once per Plugin.
                        this.inited = true;
                        PTLog.info("Appin: inited");
                        result = this.registerListeners();
                    }
                } else {
                    PTLog.info("Appin: invalid app name");
                    result = false;
                }
            }
            return result;
        }

        @Override
        public boolean pluginNewIntent(Activity activity, Intent intent) {
            return false;
        }

        /**
         * Detaches from the default billing channel, unregisters the thirteen slots claimed in
         * registerListeners and removes this object as PTActivity and controller listener. inited
         * is not reset here, so a later pluginInit call returns true without registering again.
         */
        @Override
        public void pluginDestory() {
            PTController controller = PTController.instance();
            PayChannel billing = controller.getBilling();
            if (billing == null) {
                PTLog.info("Caltanix.init: invalid billing");
            } else {
                billing.setListener(null);
                billing.setTradeCallBack(null);
            }
            controller.slotUnregister("slot.appin.cho");
            controller.slotUnregister("slot.appin.co");
            controller.slotUnregister("slot.appin.rp");
            controller.slotUnregister("slot.appin.token");
            controller.slotUnregister("slot.appin.google");
            controller.slotUnregister("slot.appin.bind.google");
            controller.slotUnregister("slot.appin.facebook");
            controller.slotUnregister("slot.appin.guest");
            controller.slotUnregister("slot.appin.login");
            controller.slotUnregister("slot.appin.bind");
            controller.slotUnregister("slot.appin.join");
            controller.slotUnregister("slot.appin.getquickaccount");
            controller.slotUnregister("slot.appin.pay.record");
            PTActivity.removeListener(this);
            controller.removeListener(this);
        }

        @Override
        public void pluginOnDestroy(Context context) {
        }

        @Override
        public boolean pluginInactived(Context context) {
            return false;
        }

        /**
         * Fixed identity string reported to the controller.
         */
        @Override
        public String pluginId() {
            return "com.ralnelia.lohsy.ljsomsh.ptkj.Plugin";
        }

        @Override
        public String pluginInVersion() {
            return "1.0.10011";
        }

        @Override
        public String pluginName() {
            return "Base Services";
        }

        @Override
        public String pluginVersion() {
            return "1.0.10001";
        }

        /**
         * Passes a products failure from the channel on to the game's trade listener.
         */
        @Override
        public void requestProductsFailure(PTError error) {
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.requestProductsFailure: invalid trade listener");
            } else {
                tradeListener.requestProductsFailure(error);
            }
        }

        /**
         * Passes the channel's product list on to the game's trade listener, which is how the game
         * learns of a successful products request.
         */
        @Override
        public void requestProductsSuccess(PTGoods[] products) {
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.requestProductsSuccess: invalid trade listener");
            } else {
                tradeListener.requestProductsSuccess(products);
            }
        }

        /**
         * Routes each result map by slot name to its handler; an unknown slot is ignored.
         */
        @Override
        public void slotHandled(String slot, Map<String, Object> result) {
            switch (slot) {

                case "slot.appin.join":
                    this.onJoinResult(result);
                    return;
                case "slot.appin.bind":
                    this.onBindResult(result);
                    return;
                case "slot.appin.login":
                    this.onLoginResult(result);
                    return;
                case "slot.appin.guest":
                    this.onGuestLoginResult(result);
                    return;
                case "slot.appin.facebook":
                    this.onFacebookLoginResult(result);
                    return;
                case "slot.appin.google":
                    this.onGoogleLoginResult(result);
                    return;
                case "slot.appin.bind.google":
                    this.onBindGoogleResult(result);
                    return;
                case "slot.appin.token":
                    this.onTokenResult(result);
                    return;
                case "slot.appin.rp":
                    this.onRequestProductsResult(result);
                    return;
                case "slot.appin.co":
                    this.onCreateOrderResult(result);
                    return;
                case "slot.appin.cho":
                    this.onCompleteOrderResult(result);
                    return;
                case "slot.appin.pay.record":
                    this.onPaymentRecordResult(result);
                    return;
                // The quick-account slot goes to the JoinForm callback stored in the map and not
                // to a login handler.
                case "slot.appin.getquickaccount":
                    this.onJoinFormCallback(result);
                    return;
                default:
            }
        }

        /**
         * Returns true for each event name handled here, which marks the event as consumed, and
         * false for all others.
         */
        @Override
        public boolean validate(Params event) {
            switch (event.getName()) {

                case "event.platform.login":
                    this.handleLogin(event);
                    return true;
                case "event.platform.launch.automatic.login.flow":
                    this.handleAutomaticLogin(event);
                    return true;
                case "event.platform.logout":
                    this.handleLogout(event);
                    return true;
                // Answers by writing currentUser into the event under arg.user; the value is null
                // when no one is logged in.
                case "event.platform.user":
                    event.put("arg.user", currentUser);
                    return true;
                case "event.platform.uc":
                    showUserCenter(event);
                    return true;
                case "event.platform.uc.logo":
                    showUserCenterLogo(event);
                    return true;
                case "event.platform.products":
                    this.startRequestProducts(event);
                    return true;

                // This is also the name onPaymentRecordResult gives the saved event when hasRecord
                // is 0.
                case "event.platform.purcharse":
                    this.startPurchase(event);
                    return true;
                case "event.platform.paymentlist":
                    this.startPurchaseFlow(event);
                    return true;
                case "event.platform.purcharse.record":
                    this.startBillingEvent(event);
                    return true;
                default:
            }
            return false;
        }

        /**
         * Needs a Context under arg.context and otherwise only logs. The first call saves app
         * credentials and loads stored accounts. After that, the login form opens if the terms are
         * agreed. If not, the terms form opens only when both terms URL resources are non-empty,
         * and otherwise the login form opens directly.
         */
        private void handleLogin(Params params) {
            Context context;
            boolean shouldLaunchLogin;
            Object contextObj = params.get("arg.context");
            if ((contextObj == null) || !(contextObj instanceof android.content.Context)) {
                PTLog.info("Caltanix.login: invalid context");
                return;
            }
            context = (Context) contextObj;
            // The flag is set before the work runs, so even if loading fails, the setup is not
            // repeated by later login calls.
            if (!this.sdkStarted) {
                this.sdkStarted = true;
                PassportClient cfg = this.config;
                AccountPrefs.saveAppCredentials(context, cfg.getAppId(), cfg.getAppKey(),
                        this.getChannelId(), this.getChannelSubId(), 0);
                this.loadUsers(context);
            }
            shouldLaunchLogin = AccountPrefs.isTermsAgreed(context);
            if (shouldLaunchLogin) {
                PTActivity.start(context, "case.user.login");
            } else {
                String termsUrl1 = MOUtil.getStringResource(context, "dalnelix_terms_url1");
                String termsUrl2 = MOUtil.getStringResource(context, "dalnelix_terms_url2");

                if ((termsUrl1 != null) && (!termsUrl1.isEmpty()) && (termsUrl2 != null) && (!termsUrl2.isEmpty())) {
                    PTActivity.start(context, "case.user.terms");
                } else {
                    PTActivity.start(context, "case.user.login");
                }
            }

        }

        /**
         * Does the same one-time setup as handleLogin, then always opens the automatic login flow,
         * whether or not the terms were agreed.
         */
        private void handleAutomaticLogin(Params params) {
            Context context;
            Object contextObj = params.get("arg.context");
            if ((contextObj == null) || !(contextObj instanceof android.content.Context)) {
                PTLog.info("Caltanix.login: invalid context");
                return;
            }
            context = (Context) contextObj;
            if (!this.sdkStarted) {
                this.sdkStarted = true;
                PassportClient cfg = this.config;
                AccountPrefs.saveAppCredentials(context, cfg.getAppId(), cfg.getAppKey(),
                        this.getChannelId(), this.getChannelSubId(), 0);
                this.loadUsers(context);
            }
            PTActivity.start(context, "case.user.google.launch.automatic.login.flow");
        }

        /**
         * Does nothing, and sends no callback, when no one is logged in.
         */
        private void handleLogout(Params params) {
            Context context = null;
            String user;
            Object oContext;
            oContext = params.get("arg.context");
            if ((oContext == null) || !(oContext instanceof android.content.Context)) {
                PTLog.info("Caltanix.logout: invalid context");
                return;
            }
            context = (Context) oContext;
            if (this.currentUser == null) {
                return;
            }
            user = this.currentUser.getID();
            // currentUser is cleared before saving, so saveUsers stores an empty last-user id and
            // the next loadUsers starts logged out.
            this.currentUser = null;
            if (context != null) {
                saveUsers(context);
            }
            this.notifyLogoutSuccess(user);

        }

        /**
         * An empty id stops before any notification. Otherwise event.platform.billing.logouted is
         * triggered with the id first, and then the game's logout listener is called.
         */
        private void notifyLogoutSuccess(String userId) {
            if ((userId == null) || userId.isEmpty()) {
                PTLog.info("Caltanix.logoutSuccess: invalid user id");
                return;
            }
            PTController controller = PTController.instance();
            Params params = new Params(this, "event.platform.billing.logouted");
            params.put("arg.user.id", userId);
            controller.trigger(params);
            PTLogoutCallBack logoutListener = controller.getLogoutListener();
            if (logoutListener == null) {
                PTLog.info("Caltanix.logoutSuccess: invalid logout listener");
            } else {
                logoutListener.logoutSuccess(userId);
            }
        }

        /**
         * Handles the slot.appin.login result. It follows the same steps as onTokenResult, but
         * creates the account without bind information, and code 500200 only shows the server
         * code.
         */
        private void onLoginResult(Map<String, Object> arg) {
            PTUser newUser;
            PTActivity activity;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onJoin: invalid return");
                return;
            }
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof com.ralnelia.lohsy.ljsomsh.ui.PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                return;
            }
            int returnCode = (int) returnObj;
            activity = (PTActivity) activityObj;
            this.enableLoginButtons(activity);
            PTActivity.hideLoading();
            switch (returnCode) {
                case 0:
                    // then read user id/name/token
                    String userId = (String) arg.get("user.id");
                    String userName = (String) arg.get("user.name");
                    String userToken = (String) arg.get("user.token");
                    if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                    } else {
                        newUser = this.createUser(activity, userId, userName, userToken, true, true, true);
                        if (newUser == null) {
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                        } else {
                            this.onLoginSuccess(activity, newUser);
                        }
                    }
                    break;

                case 100100:
                    PTLog.info("login failed - network.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    break;

                case 100101:
                    PTLog.info("invalid login data");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    break;

                case 100103:
                    PTLog.info("login failed - args.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    break;

                // The code is unboxed straight from the map, so a 500200 result must carry an
                // Integer under "code".
                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    PTLog.info("login failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                    MOUtil.showErrorCode(activity, code);
                    break;

                default:
                    PTLog.info("login failed - unknown.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
            }
        }

        /**
         * Handles the Google login result and records gploginok or gploginfail for every outcome
         * past the argument checks.
         */
        private void onGoogleLoginResult(Map<String, Object> arg) {
            PTActivity activity;
            String bindAccount;
            PTUser newUser = null;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onJoin: invalid return");
                return;
            }
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                return;
            }
            int returnCode = (int) returnObj;
            activity = (PTActivity) activityObj;
            boolean automaticLogin;
            // When arg.automatic.login holds a Boolean of either value, the login buttons are not
            // enabled again. Only a missing or non-Boolean value enables them and counts as a
            // manual login.
            Object automaticObj = arg.get("arg.automatic.login");
            if ((automaticObj != null) && (automaticObj instanceof Boolean)) {
                automaticLogin = (Boolean) automaticObj;
            } else {
                this.enableLoginButtons(activity);
                automaticLogin = false;
            }
            PTActivity.hideLoading();
            switch (returnCode) {
                case 0:
                    // then read user id/name/token
                    String userId = (String) arg.get("user.id");
                    String userName = (String) arg.get("user.name");
                    String userToken = (String) arg.get("user.token");

                    bindAccount = (String) arg.get("arg.user.bindaccount");

                    String bindType = (String) arg.get("arg.user.bind.third.account.type");

                    // A new id is refused at the account limit, just as in the other login
                    // handlers; the refusal is recorded as gploginfail.
                    if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                        PTController.instance().customEventStatistics("gploginfail");
                    } else {
                        newUser = this.createUser(activity, userId, userName, bindAccount, bindType, userToken, true, true, true);
                        if (newUser == null) {
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                            PTController.instance().customEventStatistics("gploginfail");
                        } else {
                            this.onLoginSuccess(activity, newUser);
                            PTController.instance().customEventStatistics("gploginok");
                        }
                    }


                    break;

                case 100100:
                    PTLog.info("goolge failed - network.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    PTController.instance().customEventStatistics("gploginfail");
                    break;

                case 100101:
                    PTLog.info("invalid goolge data");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    PTController.instance().customEventStatistics("gploginfail");
                    break;

                case 100103:
                    PTLog.info("goolge failed - args.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    PTController.instance().customEventStatistics("gploginfail");
                    break;

                case 500200:
                    if (automaticLogin) {
                        // a rejected automatic login falls back to a guest login
                        this.startGuestLogin(activity);
                    } else {
                        int code = (Integer) arg.get("code");
                        String message = (String) arg.get("message");
                        PTLog.info("goolge failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                        MOUtil.showErrorCode(activity, code);
                    }
                    PTController.instance().customEventStatistics("gploginfail");
                    break;

                default:
                    PTLog.info("goolge failed - unknown.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                    PTController.instance().customEventStatistics("gploginfail");
                    break;
            }
        }

    /**
     * Handles the Facebook login result. Unlike the Google handler, a missing return or activity
     * still records fbloginfail.
     */
    private void onFacebookLoginResult(Map<String, Object> arg) {
        Object returnObj = arg.get("arg.return");
        if ((returnObj == null) || !(returnObj instanceof Integer)) {
            PTLog.info("MyaActivity.onJoin: invalid return");
            PTController.instance().customEventStatistics("fbloginfail");
        } else {
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof com.ralnelia.lohsy.ljsomsh.ui.PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                PTController.instance().customEventStatistics("fbloginfail");
            } else {
                PTUser newUser = null;
                String userId;
                String userName;
                int returnCode = (Integer) returnObj;
                com.ralnelia.lohsy.ljsomsh.ui.PTActivity activity = (com.ralnelia.lohsy.ljsomsh.ui.PTActivity) activityObj;
                this.enableLoginButtons(activity);
                PTActivity.hideLoading();
                switch (returnCode) {
                    case 0:
                        // then read user id/name/token
                        userId = (String) arg.get("user.id");
                        userName = (String) arg.get("user.name");
                        String userToken = (String) arg.get("user.token");

                        String bindAccount = (String) arg.get("arg.user.bindaccount");
                        String bindType = (String) arg.get("arg.user.bind.third.account.type");

                        if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                            PTController.instance().customEventStatistics("fbloginfail");
                        } else {
                            newUser = this.createUser(activity, userId, userName, bindAccount, bindType, userToken, true, true, true);
                            if (newUser == null) {
                                MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                                PTController.instance().customEventStatistics("fbloginfail");
                            } else {
                                this.onLoginSuccess(activity, newUser);
                                PTController.instance().customEventStatistics("fbloginok");
                            }
                        }

                        break;

                    case 100100:
                        PTLog.info("facebook failed - network.");
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                        PTController.instance().customEventStatistics("fbloginfail");
                        break;

                    case 100101:
                        PTLog.info("invalid facebook data");
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                        PTController.instance().customEventStatistics("fbloginfail");
                        break;

                    case 100103:
                        PTLog.info("facebook failed - args.");
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                        PTController.instance().customEventStatistics("fbloginfail");
                        break;

                    case 500200:
                        int code = (Integer) arg.get("code");
                        String message = (String) arg.get("message");
                        PTLog.info("facebook failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                        MOUtil.showErrorCode(activity, code);
                        PTController.instance().customEventStatistics("fbloginfail");
                        break;

                    default:
                        PTLog.info("facebook failed - unknown.");
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                        PTController.instance().customEventStatistics("fbloginfail");
                        break;
                }


            }
        }
    }

        /**
         * Handles binding Google to an account. On success the activity is dismissed and a
         * bind-success message is shown instead of calling onLoginSuccess, so no logined event is
         * triggered, although createUser still makes the account current, moves it to the front
         * and saves it. Every nonzero code gets the same unable-to-bind message, and the login
         * buttons are not enabled again.
         */
        private void onBindGoogleResult(Map<String, Object> arg) {
            PTUser newUser;
            PTActivity activity;
            String userId;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onJoin: invalid return");
                return;
            }
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                return;
            }
            int returnCode = (int) returnObj;
            activity = (PTActivity) activityObj;
            PTActivity.hideLoading();
            switch (returnCode) {
                case 0:
                    // then read user id/name/token
                    userId = (String) arg.get("user.id");
                    String userName = (String) arg.get("user.name");
                    String userToken = (String) arg.get("user.token");

                    String bindAccount = (String) arg.get("arg.user.bindaccount");

                    String bindType = (String) arg.get("arg.user.bind.third.account.type");

                    if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                        PTController.instance().customEventStatistics("gploginfail");
                    } else {
                        newUser = this.createUser(activity, userId, userName, bindAccount, bindType, userToken, true, true, true);
                        if (newUser == null) {
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                            PTController.instance().customEventStatistics("gploginfail");
                        } else {
                            // The activity closes only after createUser returned an account; on an
                            // internal error it stays open with a toast.
                            activity.dismiss();
                            MOUtil.showInfoResource(activity, "dalnelix_platform_str_account_bind_style_account_bind_google_success_message");
                            PTController.instance().customEventStatistics("gploginok");
                        }
                    }
                    break;

                default:
                   PTLog.info("bind goolge failed - unknown.");
                    MOUtil.showErrorToast(activity, "dalnelix_platform_str_account_bind_style_account_unnable_to_bind_google_message");
                    PTController.instance().customEventStatistics("gploginfail");
                    break;
            }


        }



        /**
         * Handles the account bind result and enables the bind form's buttons instead of the login
         * buttons. No account limit is checked here.
         */
        private void onBindResult(Map<String, Object> arg) {
            PTUser newUser;
            PTActivity activity;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onJoin: invalid return");
                return;
            }
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                return;
            }
            int returnCode = (Integer) returnObj;
            activity = (PTActivity) activityObj;
            this.enableBindButtons(activity);
            PTActivity.hideLoading();
            switch (returnCode) {
                case 0:
                    // then read user id/name/token
                    String userId = (String) arg.get("user.id");
                    String userName = (String) arg.get("user.name");
                    String userToken = (String) arg.get("user.token");

                    String facebookId = (String) arg.get("user.facebook");
                    String googleId = (String) arg.get("user.google");
                    // The account is built with an empty device, as a non-guest, with the Facebook
                    // and Google ids from the result and with modifiers 0. If the id is already
                    // stored, saveUser copies the stored modifiers over that 0.
                    newUser = this.createUser(activity, userId, userName, userToken, "", false, facebookId, googleId, 0, true, true, true);
                    if (newUser == null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                    } else {
                        this.onLoginSuccess(activity, newUser);
                    }
                    break;

                case 100100:
                    PTLog.info("bind failed - network.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    break;

                case 100101:
                    PTLog.info("invalid bind data");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    break;

                case 100103:
                    PTLog.info("bind failed - args.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    break;

                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    PTLog.info("bind failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                    MOUtil.showErrorCode(activity, code);
                    break;

                default:
                    PTLog.info("bind failed - unknown.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
            }
        }

        /**
         * Passes the whole result map to the JoinForm callback stored under arg.listener; a
         * missing or wrong-typed callback is ignored.
         */
        private void onJoinFormCallback(Map<String, Object> arg) {
            Object listenerObj = arg.get("arg.listener");
            if ((listenerObj == null) || !(listenerObj instanceof JoinForm.JoinCallback)) {
                return;
            }
            JoinForm.JoinCallback callback = (JoinForm.JoinCallback) listenerObj;
            callback.onResult(arg);
        }

        /**
         * Handles the join result and enables the join form's buttons. It records joinok or
         * joinfail for every outcome, including a missing return or activity.
         */
        private void onJoinResult(Map<String, Object> arg) {
            PTActivity activity;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("HYActivity.onJoin: invalid return");
                PTController.instance().customEventStatistics("joinfail");
            } else {
                Object activityObj = arg.get("arg.activity");
                if ((activityObj == null) || !(activityObj instanceof PTActivity)) {
                    PTLog.info("HYActivity.onJoin: invalid activity");
                    PTController.instance().customEventStatistics("joinfail");
                } else {
                    PTUser newUser;
                    int returnCode = (Integer) returnObj;
                    activity = (PTActivity) activityObj;
                    this.enableJoinButtons(activity);
                    PTActivity.hideLoading();
                    switch (returnCode) {
                        case 0:
                            // then read user id/name/token
                            String userId = (String) arg.get("user.id");
                            String userName = (String) arg.get("user.name");
                            String userToken = (String) arg.get("user.token");
                            if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                                MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                                PTController.instance().customEventStatistics("joinfail");
                            } else {
                                newUser = this.createUser(activity, userId, userName, userToken, true, true, true);
                                if (newUser == null) {
                                    MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                                    PTController.instance().customEventStatistics("joinfail");
                                } else {
                                    this.onLoginSuccess(activity, newUser);
                                    PTController.instance().customEventStatistics("joinok");
                                }
                            }
                            break;

                        case 100100:
                            PTLog.info("join failed - network.");
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                            PTController.instance().customEventStatistics("joinfail");
                            break;

                        case 100101:
                            PTLog.info("invalid join data");
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                            PTController.instance().customEventStatistics("joinfail");
                            break;

                        case 100103:
                            PTLog.info("join failed - args.");
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                            PTController.instance().customEventStatistics("joinfail");
                            break;

                        case 500200:
                            int code = (Integer) arg.get("code");
                            String message = (String) arg.get("message");
                            PTLog.info("join failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                            MOUtil.showErrorCode(activity, code);
                            PTController.instance().customEventStatistics("joinfail");
                            break;

                        default:
                            PTLog.info("join failed - unknown.");
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                            PTController.instance().customEventStatistics("joinfail");
                            break;
                    }


                }
            }
        }

        /**
         * Handles the guest login result and creates the account with the bind information from
         * the result.
         */
        private void onGuestLoginResult(Map<String, Object> arg) {
            String userId;
            String userName;
            String userToken;
            String guestId;
            Object returnObj;
            PTActivity activity;
            PTUser user;
            returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onJoin: invalid return");
                return;
            }
            Object activityObj = arg.get("arg.activity");
            if ((activityObj == null) || !(activityObj instanceof PTActivity)) {
                PTLog.info("MyaActivity.onJoin: invalid activity");
                return;
            }

            int returnCode = (int) returnObj;
            activity = (com.ralnelia.lohsy.ljsomsh.ui.PTActivity) activityObj;
            this.enableLoginButtons(activity);
            PTActivity.hideLoading();
            switch (returnCode) {
                case 0:
                    // then read user id/name/token
                    userId = (String) arg.get("user.id");
                    userName = (String) arg.get("user.name");
                    userToken = (String) arg.get("user.token");

                    guestId = (String) arg.get("arg.guest.account.id");
                    String bindAccount = (String) arg.get("arg.user.bindaccount");
                    String bindType =  ( String ) arg.get("arg.user.bind.third.account.type");

                    // The guest account id is stored before the limit check, so it is kept even
                    // when the limit refuses the account.
                    AccountPrefs.setGuestAccountId(activity, guestId);

                    if (!hasUser(userId) && (this.getUserCount() >= this.getMaxAccounts())) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_acc_num_limit");
                        PTController.instance().customEventStatistics("guestloginfail Account number exceeds the limit");
                    } else {
                        // Recorded once the limit check passes, before createUser runs.
                        PTController.instance().customEventStatistics("guestloginok");
                        user = this.createUser(activity, userId, userName, bindAccount, bindType, userToken, true, true, true);
                        if (user == null) {
                            MOUtil.showErrorToast(activity, "dalnelix_str_i_internal_error");
                        } else {
                            // Bit 1 of the modifiers records that the guest-risk warning was
                            // shown. Because saveUser copies the stored modifiers, a returning
                            // guest keeps the bit and is not warned again. For example, stored
                            // modifiers 4 become 5 and the warning shows, while stored 5 has 5 & 1
                            // = 1, so the warning is skipped.
                            int modifiers = user.getModifiers();
                            if ((modifiers & 1) == 0) {
                                user.setModifiers(modifiers | 1);
                                this.saveUsers(((Context) activity));
                                MOUtil.showWarning(activity, "dalnelix_str_i_guest_risks");
                            }
                            this.onLoginSuccess(activity, user);
                        }

                    }
                    break;

                case 100100:
                    PTLog.info("guest failed - network.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    PTController.instance().customEventStatistics("guestloginfail100100");
                    break;

                case 100101:
                    PTLog.info("invalid guest data");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    PTController.instance().customEventStatistics("guestloginfail100101");
                    break;

                case 100103:
                    PTLog.info("guest failed - args.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    PTController.instance().customEventStatistics("guestloginfail100103");
                    break;

                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    PTLog.info("guest failed - %s|%s", new Object[]{Integer.valueOf(code), message});
                    MOUtil.showErrorCode(activity, code);
                    // The statistic name for this failure includes the whole result map as text.
                    PTController.instance().customEventStatistics("guestloginfail500200" + arg.toString());
                    break;

                default:
                    PTLog.info("guest failed - unknown.");
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                    PTController.instance().customEventStatistics("guestloginfail");
                    break;
            }
        }



        /**
         * Handles the pay-record result. On code 0, the saved pendingEvent is renamed according to
         * hasRecord and triggered again. A missing return is reported through
         * notifyCompleteOrderFailure, which clears the purchase fields and sends code 300105.
         * Error toasts use purchaseActivity and are skipped when it is null.
         */
        private void onPaymentRecordResult(Map<String, Object> arg) {
            Activity activity;
            int hasRecord;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onCompleteOrder: invalid return");
                notifyCompleteOrderFailure("CHO: failed - return");
                return;
            }
            int returnCode = (int) returnObj;
            activity = this.purchaseActivity;
            if (activity == null) {
                PTLog.info("MyaActivity.onCompleteOrder: invalid activity");

            }
            switch (returnCode) {
                case 0:
                    // hasRecord must be an Integer in the map. A value of 0 sends the event on as
                    // a purchase, and any other value sends it to the wyzf start event.
                    hasRecord =  (int)arg.get("hasRecord");
                    if (hasRecord == 0) {
                        this.pendingEvent.setName("event.platform.purcharse");
                    } else {
                        this.pendingEvent.setName("event.platform.wyzf.start");
                        // This branch needs an Activity under arg.activity in the saved event and
                        // a non-null currentUser, whose id selects the stored setting.
                        AccountPrefs.setShouldGetPayRecordFromServer(((Activity)this.pendingEvent.get("arg.activity")).getApplicationContext(),
                                false,
                                this.currentUser.getID());
                    }
                    PTController.instance().trigger(this.pendingEvent);

                    return;

                case 100100:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    }
                    return;

                case 100101:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    }
                    return;

                case 100103:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    }
                    return;

                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    String failureMessage = code + "|" + message;
                    if (activity != null) {
                        MOUtil.showErrorMessage(activity, failureMessage);
                    }
                    return;

                default:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                    }
            }

        }

        /**
         * Handles the order-completion result. Code 0 goes to onCompleteOrderSuccess. Every other
         * code shows a toast when an activity is known and reports code 300105 through
         * notifyCompleteOrderFailure, which also clears the purchase fields.
         */
        private void onCompleteOrderResult(Map<String, Object> arg) {
            Activity activity;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onCompleteOrder: invalid return");
                notifyCompleteOrderFailure("CHO: failed - return");
                return;
            }
            int returnCode = (int) returnObj;
            activity = this.purchaseActivity;
            // A missing activity is only logged here; errors are still reported to the game
            // without a toast.
            if (activity == null) {
                PTLog.info("MyaActivity.onCompleteOrder: invalid activity");
            }
            switch (returnCode) {
                case 0:
                    this.onCompleteOrderSuccess();
                    return;

                case 100100:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    }
                    this.notifyCompleteOrderFailure("CHO: failed - network.");
                    return;

                case 100101:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    }
                    this.notifyCompleteOrderFailure("CHO: failed - data");
                    return;

                case 100103:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    }
                    this.notifyCompleteOrderFailure("CHO: failed - args.");
                    return;

                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    String failureMessage = code + "|" + message;
                    if (activity != null) {
                        MOUtil.showErrorCode(activity, code);
                    }
                    this.notifyCompleteOrderFailure("CHO: failed - " + failureMessage);
                    return;

                default:
                    if (activity != null) {
                        MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                    }
                    this.notifyCompleteOrderFailure("CHO: failed - unknown.");
            }

        }

        /**
         * Handles the order-creation result. Unlike order completion, a missing purchase activity
         * is treated as a failure. Code 0 goes to onCreateOrderSuccess, and every other code shows
         * a toast and reports code 300104 through onCreateOrderFailure.
         */
        private void onCreateOrderResult(Map<String, Object> arg) {
            Activity activity;
            Object returnObj = arg.get("arg.return");
            if ((returnObj == null) || !(returnObj instanceof Integer)) {
                PTLog.info("MyaActivity.onCreateOrder: invalid return");
                onCreateOrderFailure("CO: failed - return");
                return;
            }
            int returnCode = (int) returnObj;
            activity = this.purchaseActivity;
            if (activity == null) {
                PTLog.info("MyaActivity.onCreateOrder: invalid activity");
                onCreateOrderFailure("CO: failed - activity");
                return;
            }
            switch (returnCode) {
                case 0:
                    this.onCreateOrderSuccess();
                    return;

                case 100100:
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
                    this.onCreateOrderFailure("CO: failed - network.");
                    return;

                case 100101:
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
                    this.onCreateOrderFailure("CO: failed - data");
                    return;

                case 100103:
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
                    this.onCreateOrderFailure("CO: failed - args.");
                    return;

                case 500200:
                    int code = (Integer) arg.get("code");
                    String message = (String) arg.get("message");
                    String failureMessage = code + "|" + message;
                    MOUtil.showErrorCode(activity, code);
                    this.onCreateOrderFailure("CO: failed - " + failureMessage);
                    // This case ends with break while the others return, but nothing follows the
                    // switch, so the effect is the same.
                    break;

                default:
                    MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
                    this.onCreateOrderFailure("CO: failed - unknown.");
            }

        }

        /**
         * During a purchase, it needs both the activity and the order, and returns without any
         * callback if either is missing. Otherwise it clears the purchase fields, reports
         * buyProductSuccess with only arg.product, triggers event.platform.billing.end and finally
         * releases the default billing channel. Outside a purchase it only releases the channel,
         * or reports consumeFailure 100102 when there is no channel. The early returns inside the
         * purchase branch skip release.
         */
        private void onCompleteOrderSuccess() {
            PTTradeCallBack tradeListener;
            PTGoods goods;
            PTLog.info("Caltanix.choSuccess");
            PTController controller = PTController.instance();
            tradeListener = controller.getTradeListener();
            PayChannel billing = controller.getBilling();
            if (this.purchasing) {
                Activity activity = this.purchaseActivity;
                if (activity == null) {
                    PTLog.error("Caltanix.choSuccess: invalid activity");
                    return;
                }

                OrderInfo order = this.pendingOrder;
                if (order == null) {
                    PTLog.error("Caltanix.choSuccess: invalid order");
                    return;
                }

                String orderId = order.getOrderId();
                goods = order.getGoods();
                // The fields are cleared before the game's success callback runs, so the game can
                // start another purchase from inside that callback without being refused as
                // purchasing.
                this.purchasing = false;
                this.purchaseActivity = null;
                this.pendingOrder = null;
                if (tradeListener == null) {
                    PTLog.error("Caltanix.choSuccess: invalid trade listener");
                    return;
                }

                // The game receives a new map that holds only the product, not the channel's
                // result data.
                HashMap<String, Object> arg = new HashMap<>();
                arg.put("arg.product", goods);
                tradeListener.buyProductSuccess(arg);
                if (billing == null) {
                    PTLog.info("Caltanix.choSuccess: invalid billing");
                    tradeListener.consumeFailure(new PTError(100102, "Invalid billing"));
                    return;
                }
                Params params = new Params(this, "event.platform.billing.end");
                params.put("arg.channel", billing.getChannelName());
                params.put("arg.order", orderId);
                params.put("arg.product", goods);
                params.put("arg.context", activity);
                controller.trigger(params);

            } else {
                // With no purchase in progress, a missing channel is reported as a consume
                // failure, and only when a trade listener exists.
                if (billing == null) {
                    PTLog.info("Caltanix.choSuccess: invalid billing");
                    if (tradeListener != null) {
                        tradeListener.consumeFailure(new PTError(100102, "Invalid billing"));
                    }
                    return;
                }
            }
            // Reached both after a completed purchase and in the non-purchasing case, whenever a
            // default channel exists.
            billing.release();

        }


        /**
         * Hands the pending order and the purchase activity to the default channel's pay. A
         * missing order or channel is reported to the game with code 100102.
         */
        private void onCreateOrderSuccess() {
            PTLog.info("Caltanix.coSuccess");
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.coFailure: invalid trade listener");
                return;
            }
            Activity activity = this.purchaseActivity;
            OrderInfo order = this.pendingOrder;
            if (order == null) {
                PTLog.error("Caltanix.coSuccess: invalid order");
                tradeListener.buyProductFailure(new PTError(100102, "MOOrder is null"));
                return;
            }
            PayChannel billing = controller.getBilling();
            if (billing == null) {
                PTLog.info("Caltanix.coSuccess: invalid billing");
                tradeListener.buyProductFailure(new PTError(100102, "Invalid billing"));
                return;
            }
            billing.pay(activity, order);
        }

        /**
         * Clears all three purchase fields before notifying, then reports code 300104 with the
         * given message; with no trade listener it only logs.
         */
        private void onCreateOrderFailure(String message) {
            PTTradeCallBack tradeListener;
            PTLog.info(message);
            this.purchasing = false;
            this.purchaseActivity = null;
            this.pendingOrder = null;
            PTController controller = PTController.instance();
            tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.coFailure: invalid trade listener");

            } else {

                tradeListener.buyProductFailure(new PTError(300104, message));
            }

        }

        /**
         * Passes a cancelled login on to the game's login listener, if one is registered.
         */
        public void cancelLogin() {
            PTLog.info("Login cancelled");
            PTLoginCallBack loginListener = PTController.instance().getLoginListener();
            if (loginListener == null) {
                PTLog.info("cancelLogin.cancelLogin: invalid listener");
            } else {
                loginListener.loginCancelled();
            }
        }

        public int getUserCount() {
            return this.users.size();
        }

        public PTUser getCurrentUser() {
            return this.currentUser;
        }

        /**
         * Returns null for any index outside 0 to size-1 instead of throwing.
         */
        public PTUser getUserAt(int index) {
            PTUser user = null;
            if (index >= 0) {
                Vector<PTUser> users = this.users;
                if (index < users.size()) {
                    user = users.elementAt(index);
                }
            }
            return user ;
        }

        /**
         * Returns the same field as getCurrentUser.
         */
        public PTUser getUser2() {
            return this.currentUser;
        }

        /**
         * A null or empty id is never found. Otherwise the ids are compared in list order, and the
         * first equal one returns true.
         */
        public boolean hasUser(String userId) {
            if ((userId != null) && !userId.isEmpty()) {
                Vector<PTUser> users = this.users;
                int n = users.size();
                if (n > 0) {
                    for (int i = 0; i < n; ++i) {
                        if (userId.equals(users.elementAt(i).getID())) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }


        /**
         * Returns the first stored account with an equal id, or null for a null, empty or unknown
         * id.
         */
        public PTUser findUser(String id) {
            if ((id != null) && !id.isEmpty()) {
                Vector<PTUser> users = this.users;
                int n = users.size();
                for (int i = 0; i < n; i++) {
                    PTUser user = users.elementAt(i);
                    if (id.equals(user.getID())) {
                        return user;
                    }
                }
                return null;
            }
            return null;
        }

        /**
         * Removes only the first match and neither saves the list nor changes currentUser; a
         * caller must call saveUsers to make the removal persist.
         */
        public boolean removeUser(String id) {
            if ((id != null) && !id.isEmpty()) {
                Vector<PTUser> users = this.users;
                int n = users.size();
                for (int i = 0; i < n; i++) {
                    if (id.equals(users.elementAt(i).getID())) {
                        users.removeElementAt(i);
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

        public boolean isSettingVisible() {
            return this.settingVisible;
        }

        /**
         * The result handlers call this and the join and login variants after a request ends, so
         * the form's buttons can be used again; when the form is absent, nothing happens.
         */
        public void enableBindButtons(PTActivity activity) {
            BindForm form = activity.getBindForm();
            if (form != null) {
                form.setAllBtnSendersEnable();
            }
        }

        public void enableJoinButtons(PTActivity activity) {
            JoinForm form = activity.getJoinForm();
            if (form != null) {
                form.setAllBtnSendersEnable();
            }
        }


        public void enableLoginButtons(PTActivity activity) {
            LoginForm form = activity.getLogingForm();
            if (form != null) {
                form.setAllBtnSendersEnable();
            }
        }

        public void showLoginForm(PTActivity activity) {
            activity.state(LoginForm.class);
        }

        /**
         * Applies only to new ids in the login handlers; saveUser itself does not check it.
         */
        public int getMaxAccounts() {
            return 5;
        }

        public String getChannelId() {
            return this.channelId;
        }

        public String getChannelSubId() {
            return this.channelSubId;
        }

        /**
         * Shows loading before the thread starts; the matching hideLoading is in the login result
         * handler.
         */
        public void startQuickLogin(PTActivity activity, String account, String password) {
            LoginThread runner;
            activity.showLoading("");
            runner = new LoginThread(this, account, password, activity);
            runner.start();
        }

        /**
         * The callback travels with the thread, and onJoinFormCallback calls it with the
         * quick-account result map.
         */
        public void startJoin(PTActivity activity, JoinForm.JoinCallback callback) {
            activity.showLoading("");
            new QuickAccountThread(this, activity, callback).start();
        }


        public void startGuestLogin(PTActivity activity) {
            activity.showLoading("");
            new GuestLoginThread(this, activity).start();
        }

        public void startBind(PTActivity activity, String userId, String account, String password, String email) {
            activity.showLoading("");
            new BindThread(this, userId, account, password, email, activity).start();
        }

        public void startRegister(PTActivity activity, String account, String password,
                                         String email) {
            activity.showLoading("");
            new JoinThread(this, account, password, email, activity).start();
        }

        /**
         * An empty or null id only logs. Otherwise the provider is looked up and authLogin handles
         * a null provider.
         */
        public void authLoginById(PTActivity activity, String id) {
            MOAuth auth;
            if ((id != null) && !(id.isEmpty())) {
                PTController controller = PTController.instance();
                auth = controller.getAuth(id);
                authLogin(activity, auth);
            }else {
                PTLog.info("Caltanix.authLogin: invalid id");
                return;
            }


        }

        /**
         * Only a provider that reports itself available is configured; a null or unavailable one
         * is only logged.
         */
        public void authLogin(PTActivity activity, MOAuth auth) {

            if (auth == null) {
                PTLog.info("Caltanix.authLogin: invalid auth");
                return;
            }else if (!auth.isAvailable()) {
                PTLog.info("HYActivity.authLogin: invalid auth - " + auth.getAppId());
                return;
            }else {
                // The permissions are passed as null, and the activity goes in under three keys:
                // fragment activity, activity and context.
                String permissions = null;
                HashMap<String, Object> params = new HashMap<>();
                params.put("arg.fragment.activity", activity);
                params.put("arg.activity", activity);
                params.put("arg.context", activity);
                params.put("arg.permissions", permissions);
                auth.configure(params);
            }

        }

        /**
         * Returns early for a null listener or when the controller has no provider ids. A single
         * params map is shared by every provider in the loop.
         */
        public void authAllProviders(PTActivity activity, AuthListener listener) {
            if (listener == null) return;
            PTController controller = PTController.instance();
            String[] ids = controller.getAuthIds();
            if (ids == null) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("arg.fragment.activity", activity);
            params.put("arg.activity", activity);
            params.put("arg.context", activity);
            for (String id : ids) {
                MOAuth auth = controller.getAuth(id);
                auth.setCallback(listener);
                // Every provider gets the listener first. Providers that are already available are
                // skipped, and one whose authorize fails does not stop the others.
                if (auth.isAvailable()) continue;
                auth.authorize(params);
            }

        }

        public void startAuthLogin(PTActivity activity, MOAuth auth) {
            this.authLoginWithMode(activity, auth, false);
        }

        /**
         * Login buttons are enabled again as soon as loading is shown. The later result handler
         * enables them again anyway, except for an automatic Google login.
         */
        public void authLoginWithMode(PTActivity activity, MOAuth auth, boolean automaticLogin) {
            activity.showLoading("");
            enableLoginButtons(activity);
            // startGoogleLogin starts the Google login thread, and startFacebookLogin starts the
            // Facebook one. Facebook sends the token and user id, while Google sends the token and
            // the automatic flag. Other provider ids do nothing after the loading screen is shown.
            switch (auth.getAppId()) {
                case "auth.facebook":
                    startFacebookLogin(activity, auth.getAccessToken(), auth.getUserId());
                    break;

                case "auth.google":
                    startGoogleLogin(activity, auth.getAccessToken(), automaticLogin);
                    break;

                default:
            }

        }

        /**
         * A null account returns before loading is shown. Otherwise a token login runs for the
         * stored account, and its result comes back to onTokenResult.
         */
        public void startUserSwitch(PTActivity activity, PTUser user, boolean automaticLogin) {
            if (user == null) {
                return;
            }
            activity.showLoading("");
            new LoginTokenThread(this, user, activity, automaticLogin).start();
        }

        /**
         * Manual switch: the automatic flag is always false.
         */
        public void startUserLogin(PTActivity activity, PTUser user) {
            this.startUserSwitch(activity, user, false);
        }

        public void startGoogleLogin(PTActivity activity, String idToken, boolean automaticLogin) {
            new GoogleLoginThread(this, idToken, activity, automaticLogin).start();
        }

        public void startFacebookLogin(PTActivity activity, String accessToken, String userId) {
            new FacebookLoginThread(this, activity, accessToken, userId).start();
        }

        public void startBindWithThirdParty(PTActivity activity, String userId, String userToken,
                                            String googleIdToken) {
            new BindGoogleThread(this, userId, userToken, googleIdToken, activity).start();
        }

        /**
         * Empty hook that onLoginSuccess calls before the logined event is triggered.
         */
        public void onUserChanged(PTUser user) {
        }

        /**
         * A null account only logs. Otherwise the hook runs and event.platform.billing.logined is
         * triggered with the account and activity; the account was already made current by
         * createUser in every caller shown here.
         */
        public void onLoginSuccess(PTActivity activity, PTUser user) {
            Params params;
            PTController controller;
            if (user == null) {
                PTLog.info("Caltanix.loginSuccess: invalid user");
                return;

            }
            this.onUserChanged(user);
            controller = PTController.instance();
            params = new Params(this, "event.platform.billing.logined");
            params.put("arg.user", user);
            params.put("arg.activity", activity);
            controller.trigger(params);
        }

        /**
         * Needs an activity, a trade listener and a default billing channel. Only the missing
         * channel is reported to the game (code 100102); the other two are only logged. This
         * object is attached again as the channel's listener and trade callback before each
         * request.
         */
        private void startRequestProducts(Params event) {
            PTLog.info("Caltanix.requestProducts");
            Object contextObj = event.get("arg.activity");
            if ((contextObj == null) || !(contextObj instanceof Activity)) {
                PTLog.info("Caltanix.requestProducts: invalid activity");
                return;
            }
            Activity activity = (Activity) contextObj;
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.info("Caltanix.requestProducts: invalid trade listener");
                return;
            }
            PayChannel billing = controller.getBilling();
            if (billing == null) {
                PTLog.info("Caltanix.requestProducts: invalid billing");
                tradeListener.requestProductsFailure(new PTError(100102, "Invalid billing"));
                return;
            }
            billing.setListener(this);
            billing.setTradeCallBack(this);
            String version = this.productsVersion;
            // Only the default channel name is sent. The locale comes from dalnelix_locale, and no
            // product names are given.
            startProductsRequest(activity, new String[]{billing.getChannelName()},
                    controller.getValue("dalnelix_locale"), null, version);
        }

        /**
         * Only the billings, locale, version and activity are passed to the thread; productNames
         * is not passed on.
         */
        private void startProductsRequest(Activity activity, String[] billings,
                                          String localeCode, String[] productNames,
                                          String version) {
            new ProductsRequestThread(this, billings, localeCode, version, activity).start();
        }

        /**
         * Hands the received products to the default channel's queryProducts; with no channel the
         * request is reported as failed with code 300101.
         */
        private void onProductsReceived(Activity activity, PTGoods[] products) {
            PTController controller = PTController.instance();
            PayChannel billing = controller.getBilling();
            if (billing == null) {
                this.notifyRequestProductsFailure("Caltanix.rpSuccess: invalid billing");
                return;
            }

            billing.queryProducts(activity, products);
        }

        /**
         * Logs the message and reports it with code 300101; with no trade listener it only logs.
         */
        private void notifyRequestProductsFailure(String message) {
            PTLog.info(message);
            PTController controller = PTController.instance();
            PTTradeCallBack tradeListener = controller.getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.rpFailure: invalid trade listener");
                return;
            }

            tradeListener.requestProductsFailure(new PTError(300101, message));
        }

        /**
         * The product and params are cast without a type check, and only the activity is checked
         * before the PaymentListThread starts.
         */
        private void startPurchaseFlow(Params event) {
            PTLog.info("Caltanix.purchase");
            Object contextObj = event.get("arg.activity");
            PTGoods goods = (PTGoods) event.get("arg.product");
            HashMap<String, Object> params = (HashMap<String, Object>) event.get("arg.params");
            if ((contextObj == null) || !(contextObj instanceof Activity)) {
                PTLog.info("Caltanix.purchase: invalid activity");
                return;
            }

            Activity activity = (Activity) contextObj;

                new PaymentListThread(this, goods, activity, params).start();
        }

        /**
         * Order creation runs on a CreateOrderThread so that this event call returns at once.
         */
        private void startPurchaseThread(OrderInfo order) {
            // The order object is the same one stored in pendingOrder.
            new CreateOrderThread(this, order).start();
        }

        /**
         * The billing argument is not passed to the thread; only the channel's result map is.
         */
        private void startBuySuccess(PayChannel billing, Map<String, Object> result) {
            new CompleteOrderThread(this, result).start();

        }

        /**
         * Clears all three purchase fields and reports code 300105, with the message that
         * onCompleteOrderResult or onPaymentRecordResult built.
         */
        private void notifyCompleteOrderFailure(String message) {
            PTLog.info("Caltanix.choFailure: " + message);
            this.purchasing = false;
            this.purchaseActivity = null;
            this.pendingOrder = null;
            PTTradeCallBack tradeListener = PTController.instance().getTradeListener();
            if (tradeListener == null) {
                PTLog.error("Caltanix.choFailure: invalid trade listener");
                return;
            }
            tradeListener.buyProductFailure(new PTError(300105, message));

        }

        /**
         * Only one event is kept, so a second record request before the first result replaces the
         * saved event.
         */
        private void startBillingEvent(Params event) {
            this.pendingEvent = event;
            new PayRecordThread(this).start();
        }


        /**
         * Needs an Activity under arg.activity. With no current user, it falls back to the login
         * flow with the same event.
         */
        private void showUserCenter(Params event) {
            Activity activity;
            Object contextObj;
            PTLog.info("Caltanix.showUserCenter");
            contextObj = event.get("arg.activity");
            if ((contextObj == null) || !(contextObj instanceof Activity)) {
                PTLog.info("Caltanix.showUserCenter: invalid activity");
                return;
            }
            activity = (Activity) contextObj;
            if (this.currentUser == null) {
                // handleLogin reads arg.context, not arg.activity, so the event needs both keys
                // for this fallback to open a form.
                this.handleLogin(event);
                return;
            }

            PTActivity.start(activity, "case.user.center");
        }


        /**
         * Only checks for an Activity under arg.activity and logs; no form is opened.
         */
        private void showUserCenterLogo(Params event) {
            PTLog.info("Caltanix.showUserCenterLogo");
            Object contextObj = event.get("arg.activity");
            if ((contextObj == null) || !(contextObj instanceof Activity)) {
                PTLog.info("Caltanix.showUserCenterLogo: invalid activity");
            }
        }

    /**
     * Compares accounts by kind: guests first, then quick accounts, then all others. Among quick
     * accounts, those without Facebook come before Facebook-bound ones. For example, a guest
     * against a quick account gives -1, and a Facebook-bound quick account against an unbound one
     * gives 1.
     */
    class UserComparator implements Comparator<PTUser> {
        boolean pinned;
        PTUser pinnedUser;

        public UserComparator() {
        }

        @Override
        public int compare(PTUser first, PTUser second) {
            int result = 0;
            PTUser pinnedUser = this.pinnedUser;
            // When pinning is on, the pinned account as first argument compares equal to anything,
            // and as second argument it gives -1.
            if (pinned) {
                if (first == pinnedUser) {
                    return 0;
                } else if (second == pinnedUser) {
                    return -1;
                }
            }
            // Accounts of the same kind, and quick accounts with the same Facebook state, compare
            // as 0.
            if (first.isGuestAccount()) {
                if (!second.isGuestAccount()) {
                    result = -1;
                }

            } else if (first.isQuickAccount()) {
                if (second.isGuestAccount()) {
                    result = 1;

                } else if (second.isQuickAccount()) {
                    if (first.isFacebookBound()) {
                        if (!second.isFacebookBound()) {
                            result = 1;
                        }

                    } else if (second.isFacebookBound()) {
                        result = -1;
                    }

                } else {
                    result = -1;
                }

            } else if (second.isGuestAccount() || second.isQuickAccount()) {
                result = 1;
            }
            return result;
        }
    }
    /**
     * Puts the account at index 0. If its id is already stored, the old entry's modifiers are
     * copied onto it and the old entry is removed; otherwise it is simply inserted. The account
     * then becomes current, and the list is saved and reloaded.
     */
    public void setCurrentUser(Context context, PTUser user) {
        if (user != null) {
            String userId = user.getID();
            Vector<PTUser> users = this.users;
            int i = 0;
            int n = users.size();
            int mark = 0;

            for (; i < n; i++) {
                PTUser storedUser = users.elementAt(i);
                if (userId.equals(storedUser.getID())) {
                    mark = 1;
                    user.setModifiers(storedUser.getModifiers());
                    users.removeElementAt(i);
                    users.insertElementAt(user, 0);
                    break;
                }
            }

            if (mark == 0) {
                users.insertElementAt(user, 0);
            }

            this.currentUser = user;
            // Saving and then reloading rebuilds every PTUser from preferences, so afterwards
            // currentUser and the list hold freshly parsed objects, not the one passed in.
            this.saveUsers(context);
            this.loadUsers(context);
        }
    }

    /**
     * Stores the account by id and returns it, or returns null for a null account. When the id
     * already exists, the stored modifiers are copied onto the new object, and the new object
     * replaces the old one either at the front or in place. A new id goes to the front or the end.
     * The list size is never checked here.
     */
    public PTUser saveUser(Context context, PTUser user, boolean setCurrent, boolean save, boolean moveToFront) {
        if (user != null) {
            String userId = user.getID();
            Vector<PTUser> users = this.users;
            int n = users.size();
            PTUser result = null;
            int i = 0;

            while (i < n) {
                PTUser storedUser = users.elementAt(i);
                if (userId.equals(storedUser.getID())) {
                    user.setModifiers(storedUser.getModifiers());
                    if (moveToFront) {
                        users.removeElementAt(i);
                        users.insertElementAt(user, 0);
                    } else {
                        // Inserting first and then removing the shifted old entry keeps the
                        // account at position i. For example, [A, B, C] with a new B gives [A,
                        // B', C].
                        users.insertElementAt(user, i);
                        users.removeElementAt(i + 1);
                    }

                    result = user;
                    break;

                }
                else {
                    ++i;
                }
            }

            // No stored id matched. Inserting at the old size n appends the account to the end.
            if (result == null) {
                if (moveToFront) {
                    users.insertElementAt(user, 0);
                } else {
                    users.insertElementAt(user, n);
                }

                result = user;
            }

            // setCurrent and save are independent, so an account can become current without being
            // persisted, or persisted without becoming current.
            if (setCurrent) {
                this.currentUser = result;
            }

            if (save) {
                this.saveUsers(context);
            }

            return result;

        }else {
            return null;
        }
    }

    /**
     * Builds an account with bind account and bind type, used by the token, guest, Google and
     * Facebook handlers.
     */
    public PTUser createUser(Context context, String id, String account,
                             String bindAccount, String bindType, String token,
                             boolean setCurrent, boolean save, boolean moveToFront) {
        PTUser user;
        user = new PTUser(id, account, bindAccount, bindType, token);
        return saveUser(context, user, setCurrent, save, moveToFront);
    }

    /**
     * Builds an account from id, name and token only, used by the login and join handlers.
     */
    public PTUser createUser(Context context, String id, String account, String token,
                             boolean setCurrent, boolean save, boolean moveToFront) {
        PTUser user;
        user = new PTUser(id, account, token);
        return saveUser(context, user, setCurrent, save, moveToFront);
    }

    /**
     * Builds a full account with device, guest flag, Facebook and Google ids and modifiers, used
     * by the account bind handler.
     */
    public PTUser createUser(Context context, String id, String account,
                             String token, String device, boolean guest, String facebookId,
                             String googleId, int modifiers, boolean setCurrent,
                             boolean save, boolean moveToFront) {
        PTUser user;
        user = new PTUser(id, account, token, device, guest, facebookId,
                googleId, modifiers);
        return this.saveUser(context, user, setCurrent, save, moveToFront);
    }


    /**
     * Writes one line per account, joined by '\n', with exactly 20 tab-separated fields. Field 0
     * is the id, then name, token, device, Y or N for guest, Facebook id, Google id, bind account
     * and third type; field 9 is empty and field 10 holds the modifiers, and fields 11 to 19 are
     * empty. Values must not contain a tab or newline, or the line will not parse back into 20
     * fields.
     */
    public void saveUsers(Context context) {
        Vector<PTUser> users = this.users;
        StringBuilder lines = new StringBuilder();
        int n = users.size();
        for (int i = 0; i < n; i++) {
            PTUser user = users.elementAt(i);
            if (lines.length() > 0) {
                lines.append('\n');
            }
            String bindAccount = user.getBindAccount();
            if ((bindAccount == null) || bindAccount.isEmpty()) {
                bindAccount = "";
            }
            String thirdType = user.getThirdType();
            if ((thirdType == null) || thirdType.isEmpty()) {
                thirdType = "";
            }
            // A null name, token, device or id is written as the text "null" by StringBuilder, and
            // loadUsers reads it back as that text. The bind account and third type are turned
            // into empty strings before this line.
            lines.append(user.getID()).append('\t').append(user.getName()).append('\t').append(user.getToken()).append('\t').append(user.getDevice()).append('\t')
                    .append((user.isGuestAccount()) ? 'Y' : 'N')
                    .append('\t').append(user.getFacebookID()).append('\t').append(user.getGoogleID()).append('\t')
                    .append(bindAccount).append("\t").append(thirdType).append("\t\t").append(user.getModifiers()).append("\t\t\t\t\t\t\t\t\t");
        }
        AccountPrefs.setUserList(context, lines.toString());
        PTUser current = this.currentUser;
        // With no current user an empty id is stored, and then no line matches it on load.
        AccountPrefs.setLastUser(context, current != null ? current.getID() : "");
        PTLog.info("saveUsers " + users.size());
    }

    /**
     * Restores the stored accounts in preferences first, then rebuilds the list from the saved
     * text and sets currentUser to the account whose id equals the stored last-user id, or null.
     * Every account already in memory is dropped.
     */
    public void loadUsers(Context context) {
        // Must run before the reads below, so they see the restored values.
        AccountPrefs.restoreAccounts(context);
        String users = AccountPrefs.getUserList(context);
        String lastId = AccountPrefs.getLastUser(context);
        Vector<PTUser> list = this.users;
        PTUser lastUser;
        String[] userArrays = users.split("\n");
        int n = userArrays.length;
        int i = 0;
        // Cleared only after the stored values are read; any objects a caller still holds are no
        // longer in the list.
        list.clear();
        for (lastUser = null; i < n; i++) {

            String userString = userArrays[i];
            if ((userString != null) && !userString.isEmpty()) {
                String[] userStrings = userString.split("\t", 20);
                // The limit of 20 stops splitting after the twentieth field and keeps empty
                // trailing fields, so a line written by saveUsers always yields exactly 20. Lines
                // with fewer fields are skipped.
                if (20 == userStrings.length) {
                    String id = userStrings[0];
                    String modifiersString = userStrings[10];
                    int modifiers = 0;
                    if ((modifiersString != null) && !modifiersString.isEmpty()) {
                        // A modifiers field that is not a number leaves modifiers at 0 instead of
                        // dropping the account.
                        try {
                            modifiers = Integer.parseInt(modifiersString);
                        } catch (NumberFormatException e) {

                        }
                    }
                    String bindAccount = userStrings[7];
                    if ((bindAccount == null) || bindAccount.isEmpty()) {
                        bindAccount = "";
                    }

                    String bindServices = userStrings[8];
                    if ((bindServices == null) || bindServices.isEmpty()) {
                        bindServices = "";
                    }

                    // Fields map back in saveUsers order: 1 is the name, 7 and 8 the bind values,
                    // 2 and 3 the token and device, 4 the guest flag ("Y" only), 5 and 6 the
                    // Facebook and Google ids.
                    PTUser user = new PTUser(id, userStrings[1], bindAccount, bindServices,
                            userStrings[2], userStrings[3], "Y".equals(userStrings[4]),
                            userStrings[5], userStrings[6], modifiers);
                    list.addElement(user);
                    if (id.equals(lastId)) {
                        lastUser = user;
                    }
                }
            }
        }

        // When the same id is stored on more than one line, the last matching line becomes
        // current.
        this.currentUser = lastUser;
        PTLog.info("loadUsers " + list.size());
    }

}
