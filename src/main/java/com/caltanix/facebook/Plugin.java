/*
 * Connects the Facebook SDK to the host framework as a plugin module, a login provider and a
 * listener for framework messages. pluginInit checks configuration values from the controller,
 * initializes the SDK, and sets up the Share object and registers it with the controller. The
 * share and invite strings it stores are read later through the getters. Login needs an order of
 * calls: authorize creates the callback manager and registers this object with the LoginManager,
 * setCallback supplies the listener, configure starts the login, and the SDK answers through
 * onSuccess, onCancel or onError, which forward to the listener. After init, billing-end messages
 * are logged as purchase events.
 */
package com.caltanix.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.PTShareType;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Plugin implements PTConstants, PTModule, MOAuth, FacebookCallback<LoginResult>, Validator {
    /**
     * Set only at the very end of a fully successful pluginInit; validate and the activate and
     * inactivate hooks do nothing while it is false.
     */
    private boolean        inited;
    private String         appId;
    private String         appName;
    private String         appLink;

    private String         shareTitle;
    private String         shareMsg;
    private String         shareImg;
    private String         shareUrl;

    private String         inviteMsg;

    private CallbackManager callbackManager;

    /**
     * Filled by onSuccess from the SDK access token and null before the first successful login.
     */
    private String         userId;
    private String         token;
    private String         unusedToken;
    /**
     * Read permissions; the constructor puts public_profile first, and pluginInit appends
     * configured ones without duplicates. configure uses this list when the caller passes no
     * permissions.
     */
    private Vector<String> permissions;

    // share.
    private Share share;

    /**
     * Receives login outcomes; configure and the SDK callbacks only log and return when it is
     * null.
     */
    private AuthListener listener;

    /**
     * Overwritten by each constructor call, so getInstance returns the most recently constructed
     * plugin, or null before any.
     */
    private static Plugin instance;

    public Plugin() {
        instance = this;

        permissions = new Vector<>();
        permissions.addElement("public_profile");

        share = new Share();
    }

    public static Plugin getInstance() {
        return instance;
    }

    private boolean
    registerEvents() {
        // Adds this plugin to the controller's listeners; it always reports true, though
        // pluginInit still checks the result.
        PTController controller = PTController.instance();
        controller.addListener(this);
        return true;
    }

    @Override
    public boolean
    validate(Params params) {
        // Every path through this method returns false, including after a purchase has been
        // logged.
        if (!inited || null == params) {
            return false;
        }

        String msgId = params.getName();
        if (null == msgId || msgId.isEmpty()) {
            return false;
        }

        // billing end.
        switch (msgId)
        {
            // Needs a PTGoods under arg.product and a Context under arg.context; if either is
            // absent or of another type, nothing is logged.
            case "event.platform.billing.end":
            {
                Object obj = params.get("arg.product");
                if (null == obj || !(obj instanceof PTGoods)) {
                    break;
                }

                PTGoods product = (PTGoods)obj;
                obj = params.get("arg.context");
                if (null == obj || !(obj instanceof Context)) {
                    break;
                }

                Context context   = (Context)obj;
                String billingType = product.getType();
                String currencyCode = product.getCurrencyCode();
                float amount         = product.getFloatPrice();
                // For the "mycard" billing type, the amount is the price in micros times 0.032 and
                // is reported in USD, replacing the product's own price and currency; for example,
                // 1000000 micros gives 32000.0.
                if ("mycard".equals(billingType)) {
                    amount         = product.getPriceAmountMicros() * 0.032f;
                    currencyCode = "USD";
                }

                PTLog.info("FBClient.eventTriggered:" + amount + ":" + currencyCode);

                // BigDecimal.valueOf takes a double, so the float is widened first;
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency.
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logPurchase(BigDecimal.valueOf(amount),
                        Currency.getInstance(currencyCode));
                break;
            }

            default:
                break;
        }

        return false;
    }

    /**
     * Both return fixed strings; getUserName gives a constant key, not the logged-in user's name.
     */
    @Override public String getAppId() { return "auth.facebook"; }
    @Override public String getUserName() { return "dalnelix_facebook_str_title"; }

    /*******************************************************************************************************************
     * plugin module.
     */
    @Override public String pluginId() { return Plugin.class.getName(); }
    @Override public String pluginName() { return "Facebook SDK"; }
    @Override public String pluginInVersion() { return "1.0.10005"; }
    @Override public String pluginVersion() { return "4.5.1"; }

    @Override
    public boolean
    pluginInit(Context context) {
        // An init after a successful one returns success without redoing any setup.
        if (inited) {
            PTLog.info("FBClient.pluginInit: re-inited");
            return true;
        }

        if (context == null) {
            PTLog.info("FBClient.pluginInit: invalid context");
            return false;
        }

        // configurations.
        PTController controller = PTController.instance();
        // The plugin is added as a login provider before any configuration is checked; a false
        // result stops initialization.
        boolean passed = controller.addAuth(this);
        if (!passed) {
            PTLog.info("FBClient.pluginInit: can not add auth");
            return false;
        }

        //  validate app id.
        String appId = controller.getValue("dalnelix_facebook_app_id");
        if (null == appId || appId.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid app id");
            return false;
        }

        // validate app name.
        String appName = controller.getValue("dalnelix_facebook_app_name");
        if (null == appName || appName.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid app name");
            return false;
        }

        // permissions.
        String permission = controller.getValue("dalnelix_facebook_permissions");
        if (null != permission && !permission.isEmpty()) {
            Vector<String> permissions = this.permissions;
            // The value is split on semicolons; empty items are skipped, and entries already
            // present are not added twice, so "public_profile;;email" adds only email. Appended
            // entries stay even if a later check fails.
            String[] permissionArray = permission.split(";");
            for (String permit : permissionArray) {
                if (null == permit || permit.isEmpty()) {
                    continue;
                }

                if (!permissions.contains(permit)) {
                    permissions.addElement(permit);
                }
            }
        }

        // app link.
        String appLink = controller.getValue("dalnelix_facebook_app_link");
        if (null == appLink || appLink.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid app link");
            return false;
        }

        // share title.
        String shareTitle = controller.getValue("dalnelix_facebook_share_title");
        if (null == shareTitle || shareTitle.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid share title");
            return false;
        }
        // Share and invite strings are stored as each one passes, so a failed check further down
        // can leave some of them set; appId, appName and appLink are stored only after the SDK has
        // been initialized.
        this.shareTitle = shareTitle;

        // share message.
        String shareMsg = controller.getValue("dalnelix_facebook_share_msg");
        if (null == shareMsg || shareMsg.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid share message");
            return false;
        }
        this.shareMsg = shareMsg;

        // share image.
        String shareImg = controller.getValue("dalnelix_facebook_share_img");
        if (null == shareImg || shareImg.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid share image");
            return false;
        }
        this.shareImg = shareImg;

        // share url.
        String shareUrl = controller.getValue("dalnelix_facebook_share_url");
        if (null == shareUrl || shareUrl.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid share url");
            return false;
        }
        this.shareUrl = shareUrl;

        // invite message.
        String inviteMsg = controller.getValue("dalnelix_facebook_invite_msg");
        if (null == inviteMsg || inviteMsg.isEmpty()) {
            PTLog.info("FBClient.pluginInit: invalid invite message");
            return false;
        }
        this.inviteMsg = inviteMsg;

        // facebook.
        FacebookSdk.setApplicationId(appId);
        FacebookSdk.setApplicationName(appName);
        FacebookSdk.sdkInitialize(context);

        // passed.
        this.appId = appId;
        this.appName = appName;
        this.appLink = appLink;

        PTLog.info("FBClient.pluginInit: inited");

        // share initialize.
        Share share = this.share;
        // Share.init takes its context from an args map under the "arg.context" key.
        HashMap<String, Object> args = new HashMap<>();
        args.put("arg.context", context);

        passed = share.init(args);
        if (!passed) {
            return false;
        }

        // share instance set.
        passed                 = controller.setShare(PTShareType.Facebook, share);
        if (!passed) {
            PTLog.info("facebook share.pluginInit: invalid context");
            return false;
        }

        if (!registerEvents()) {
            return false;
        }
        // Marked inited only once the share and listener steps above have passed, so a failed
        // pass is run again by the next call.
        this.inited  = true;
        return true;
    }

    @Override
    public boolean pluginInactived(Context context) {
        // Only acts after init, and returns false either way; pluginActived behaves the same way.
        if (inited) {
            AppEventsLogger
                 .deactivateApp(context);
            PTLog.info("Facebook: inactived");
        }

        return false;
    }


    @Override
    public boolean
    pluginActived(Context context) {
        if (inited) {
            PTLog.info("Facebook: actived");
            AppEventsLogger
                 .activateApp(context);
        }

        return false;
    }

    @Override
    public boolean
    pluginActivityResult(Activity activity,
                         int requestCode,
                         int resultCode,
                         Intent data) {
        PTLog.info("Facebook: ===================================pluginActivityResult");
        // Request codes the framework defines for Google purchase and sign-in return false without
        // reaching the share or the SDK.
        if(dalnelix_google_PURCHASE_REQUEST_CODE == requestCode || dalnelix_google_plugin_paymentAvtivityReturnCode == requestCode
                || dalnelix_google_REQUEST_GOOGLE_SIGN_IN == requestCode)
            return false;

        // Both the share and the login callback manager see the result. It counts as handled when
        // either handled it.
        boolean ret = false;
        CallbackManager cb = callbackManager;
        Share     share = this.share;
        if (share != null) {
            ret = share.handleActivityResult(requestCode, resultCode, data);
        }

        // callbackManager is null until authorize runs, so before that only the share sees
        // activity results.
        if (cb != null) {
            ret = cb.onActivityResult(requestCode, resultCode, data) || ret;
        }

        return ret;
    }

    @Override
    public boolean
    pluginNewIntent(Activity activity, Intent intent) {
        return false;
    }

    @Override
    public void pluginOnDestroy(Context context) {
        // share.
        Share share = this.share;
        if (share != null) {
            // Asks the share to dismiss its view when the hosting activity is destroyed.
            share.dismissSnsView();
        }
    }

    @Override
    public void pluginDestory() {
        // Clearing the manager makes isAvailable return false until authorize runs again.
        if (callbackManager != null) {
            callbackManager = null;
        }

        PTController controller = PTController.instance();
        controller.removeAuth(this);
        controller.removeListener(this);
    }

    /*******************************************************************************************************************
     * Auth module.
     */

    @Override
    public boolean
    authorize(Map<String, Object> args) {
        // Only a null map is rejected; the map's contents are not read.
        if (null == args) {
            PTLog.info("FBClient.tpInit: invalid params");
            return false;
        }

        // Each call creates a new callback manager and registers it with the shared LoginManager.
        // pluginActivityResult forwards results to it, and that is how onSuccess, onCancel and
        // onError get called.
        CallbackManager cb = CallbackManager.Factory.create();
        callbackManager    = cb;

        LoginManager manager =
                LoginManager.getInstance();
        manager.registerCallback(cb, this);

        PTLog.info("FBClient.authInit: inited");
        return true;
    }

    @Override public boolean
    isAvailable() {
        // True from a successful authorize until pluginDestory clears the manager.
        return null != callbackManager;
    }

    @Override public void
    setCallback(AuthListener callback) {
        listener = callback;
    }

    /**
     * Starts a read-permission login for the Activity found under "arg.activity". Without
     * "arg.permissions" the stored list is used. A String[] contributes its non-null, non-empty
     * items and is rejected if none remain, so {"email", ""} requests only email and {"", null}
     * fails. Any other type fails. Failures go to the listener, and the result of a started login
     * arrives later through the FacebookCallback methods.
     */
    @Override
    public void
    configure(Map<String, Object> args) {
        Vector<String> perms = new Vector<>();

        // check callback.
        AuthListener listener = this.listener;
        // With no listener, nothing can be reported, so it only logs and returns.
        if (null == listener) {
            PTLog.info("FBClient.authLogin: invalid listener");
            return;
        }

        // check activity.
        Object obj = args.get("arg.activity");
        if (null == obj || !(obj instanceof Activity)) {
            PTLog.info("FBClient.authLogin: invalid activity");
            listener.authLoginFailure(this,
                    new PTError(PTError.MOERROR_ARGS_ERROR, "Invalid activity"));
            return;
        }
        Activity activity = (Activity) obj;

        // check permissions.
        boolean passed = true;
        Object permissions = args.get("arg.permissions");
        if (null == permissions) {
            perms.addAll(this.permissions);
        } else if (!(permissions instanceof String[])) {
            passed = false;
        } else {
            for (String str : (String[]) permissions) {
                if (null == str  // check invalid string.
                 || str.isEmpty()) {
                } else {
                    perms.add(str);
                }
            }
            if (!passed || perms.isEmpty()) {
                passed = false;
            }
        }

        if (!passed) {
            PTLog.info("FBClient.authLogin: invalid permissions");
            if (null != listener) {
                listener.authLoginFailure(this,
                        new PTError(PTError.MOERROR_ARGS_ERROR, "Invalid permissions"));
            }
            return;
        }

        // login.
        PTLog.info("FBClient.authLogin: permissions - " + perms);
        LoginManager manager = LoginManager.getInstance();
        // The outcome comes back through the callback manager registered in authorize.
        manager.logInWithReadPermissions(activity, perms);
    }

    @Override
    public String
    getUserId() {
        return userId;
    }

    @Override
    public String
    getAccessToken() {
        return token;
    }

    @Override
    public String
    getIconUrl(MOAuth.SIZE size) {
        String name = "";
        // Maps each size to a fixed key rather than a URL of the user's picture; a size outside
        // the three cases gives an empty string.
        switch (size)
        {
            case LARGE:
                name = "dalnelix_facebook_icon_120";
                break;

            case MIDDLE:
                name = "dalnelix_facebook_icon_96";
                break;

            case SMALL:
                name = "dalnelix_facebook_icon_48";
                break;

            default:
                break;
        }

        return name;
    }

    /*******************************************************************************************************************
     * IMPLEMENT - FacebookCallback<LoginResult>
     */
    @Override public void onCancel() {
        PTLog.info("FBClient.onCancel");

        AuthListener listener = this.listener;
        if (null == listener) {
            PTLog.info("FBClient.onCancel: invalid listener");
            return;
        }

        // Only forwards the cancellation; the stored user id and token are left as they were.
        listener.authLoginCancelled(this);
    }

    @Override public void onError(FacebookException err) {
        String reason = "";
        // A null exception is reported as an internal error with an empty reason.
        if (null != err) {
            reason = err.toString();
        }
        PTLog.info("FBClient.onError: " + reason);

        AuthListener listener = this.listener;
        if (null == listener) {
            PTLog.info("FBClient.onError: invalid listener");
            return;
        }

        PTError error = new PTError(PTError.MOERROR_INTERNAL_ERROR, reason);
        listener.authLoginFailure(this, error);
    }

    @Override
    public void
    onSuccess(LoginResult result) {
        PTLog.info("FBClient.onSuccess");

        AuthListener listener = this.listener;
        // With no listener set, it returns before the token is read, so userId and token keep
        // their old values.
        if (null == listener) {
            PTLog.info("FBClient.onSuccess: invalid listener");
            return;
        }

        AccessToken accessToken = result.getAccessToken();
        // The id and token are stored before the listener is told, so getUserId and getAccessToken
        // already return them inside authLoginSuccess.
        this.userId  = accessToken.getUserId();
        this.token   = accessToken.getToken();
        unusedToken  = "";

        listener.authLoginSuccess(this);
    }

    // share/invite.
    public String
    getAppLink() {
        // These getters return the strings stored by pluginInit; each stays null until its check
        // there has passed, and ShareClickListener reads the share ones.
        return appLink;
    }

    public String
    getInviteMsg() {
        return inviteMsg;
    }

    public String
    getShareImg() {
        return shareImg;
    }

    public String
    getShareMsg() {
        return shareMsg;
    }

    public String
    getShareTitle() {
        return shareTitle;
    }

    public String
    getShareUrl() {
        return shareUrl;
    }

}
