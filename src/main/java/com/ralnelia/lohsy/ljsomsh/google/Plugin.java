package com.ralnelia.lohsy.ljsomsh.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.MOBillingType;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：google设备登录登出，帐号oauth管理（google服务兼容模块）
 */
public class Plugin implements PTConstants, PTModule, MOAuth, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {
    //inits with activity
    private GoogleApiClient client;
    private AuthListener callback;
    
    /**
     * Set only after auth registration and billing init both succeed.
     */
    private boolean initialized;
    /**
     * Lets pluginDestory remove the auth only if it was actually added.
     */
    private boolean authAdded;
    
    /**
     * Stays empty until a sign-in succeeds. getAccessToken returns this field, while getUserId
     * returns idToken.
     */
    private String accountId = "";
    private String idToken = "";
    private String email = "";
    private GoogleBilling billing = new GoogleBilling();
    
    @Override
    public String pluginVersion() {
        return "29";
    }
    
    @Override
    public String pluginInVersion() {
        return "1.0.10004";
    }
    
    @Override
    public String pluginName() {
        return "Google Play Services";
    }
    
    @Override
    public String pluginId() {
        return "com.ralnelia.lohsy.ljsomsh.google.Plugin";
    }
    
    @Override
    public boolean pluginActived(Context context) { return false; }
    
    @Override
    public boolean pluginInactived(Context context) { return false; }
    
    @Override
    public boolean pluginNewIntent(Activity activity, Intent data) { return false; }
    
    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
        // Billing gets the result first. Any request it claims never reaches sign-in handling.
        boolean processed = billing.onActivityResult(activity, requestCode, responseCode, data);
        if (processed) return true;
        
        // 4660 is the request code configure uses to launch the sign-in intent.
        if (4660 != requestCode) return false;
        if (data == null) return false;

        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        AuthListener listener = callback;
        PTLog.info("google sign in result:"+result.isSuccess()+" r:"+responseCode+" d:"+data);
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            if (signInAccount != null) {
                // Fields are filled before the listener runs, so the getters return the new
                // account inside the callback.
                accountId = signInAccount.getId();
                idToken = signInAccount.getIdToken();
                email = signInAccount.getEmail();
                PTLog.info("GoogleSignInAccount = " + accountId);
                listener.authLoginSuccess(Plugin.this);
            } else {
                listener.authLoginFailure(this, new PTError(100102, "GoogleSignInAccount is null"));
            }
        } else {
            listener.authLoginFailure(this, new PTError(100102, "GoogleSignInResult is not success"));
        }

        return true;
    }
    
    @Override
    public void pluginDestory() {
        PTController controller = PTController.instance();
        // Detached from the controller before billing is destroyed, so the controller is not left
        // holding a destroyed billing.
        controller.setBilling(null);
        billing.destroy(new HashMap<String, Object>());
        if (authAdded) controller.removeAuth(this);
        initialized = false;
    }

    @Override
    public void pluginOnDestroy(Context context) { }
    
    @Override
    public String getIconUrl(SIZE size) {
        switch (size) {
            // Returns resource names, not URLs. Any other size gives an empty string.
            case SMALL: return "dalnelix_google_icon_48";
            case MIDDLE: return "dalnelix_google_icon_96";
            case LARGE: return "dalnelix_google_icon_120";
        }
        return "";
    }

    @Override
    public String getAppId() {
        return "auth.google";
    }
    
    @Override
    public String getUserName() {
        return "dalnelix_google_str_title";
    }
    
    @Override
    public String getAccessToken() {
        return accountId;
    }
    
    @Override
    public String getUserId() {
        return idToken;
    }
    
    @Override
    public boolean isAvailable() { return client != null;}
    @Override
    public void setCallback(AuthListener callback) { this.callback = callback; }

    @Override
    public boolean pluginInit(Context applicationContext) {
        // Once initialized, later calls return true without checking anything again.
        if (initialized) {
            PTLog.info("GoogleClient: re-inited");
            return true;
        }
        if (applicationContext == null) {
            PTLog.info("GoogleClient: invalid context");
            return false;
        }
        PTController controller = PTController.instance();
        // The auth is added before the key check. If billing fails after this, authAdded is true
        // but initialized is false, so the next call repeats addAuth.
        if (!controller.addAuth(this)) {
            PTLog.info("GoogleClient: can not add auth");
            return false;
        }
        authAdded = true;

        //init google play billing
        String iabPublicKey = controller.getValue("dalnelix_google_iab_public_key");
        if (iabPublicKey == null || iabPublicKey.isEmpty()) {
            PTLog.info("GoogleClient: invalid iab public key");
            return false;
        }
        GoogleBilling billing = this.billing;

        Map<String, Object> params = new HashMap<>();
        params.put("arg.context", applicationContext);
        params.put("dalnelix_google_iab_public_key", iabPublicKey);
        if (!billing.init(params)) {
            return false;
        }
        controller.setBilling(billing);
        controller.setBillings(MOBillingType.GP, billing);
        initialized = true;

        PTLog.info("GoogleClient: inited");
        return true;
    }
    
    @Override
    public void configure(Map<String, Object> args) {
        AuthListener listener = callback;
        if (listener == null) {
            PTLog.info("GoogleClient.authLogin: invalid listener");
            return;
        }

        Object activityArg = args.get("arg.fragment.activity");
        if (activityArg != null && activityArg instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) activityArg;
            GoogleApiClient client = this.client;
            // The client exists only after authorize. Without it, the login fails with 100102.
            if (client == null) {
                listener.authLoginFailure(this, new PTError(100102, "GoogleClient is not inited"));
                PTLog.info("dalnelix:GoogleClient is not inited");
                return;
            }
            // The result comes back through pluginActivityResult under code 4660.
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(client);
            activity.startActivityForResult(intent, 4660);
        } else {
            PTLog.info("FBClient.authLogin: invalid activity");
            PTError error = new PTError(100103, "Invalid activity");
            PTLog.info("dalnelix:Invalid activity");
            listener.authLoginFailure(this, error);
        }
    }
    
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Despite the name, this logs either outcome and never notifies the listener.
        if (connectionResult.isSuccess()) {
            PTLog.info("dalnelix: google sign in ready");
        } else {
            PTLog.info("dalnelix: "+connectionResult.getErrorMessage());
        }
    }
    
    @Override
    public void onResult(@NonNull Status status) {
        // Reports the logout outcome to the same listener used for login.
        AuthListener listener = callback;
        if (status.isSuccess()) {
            listener.authLogoutSuccess(Plugin.this);
        } else {
            listener.authLogoutFailure(Plugin.this, new PTError(100102, "GoogleClient: "+status.getStatusMessage()));
        }
    }
    
    @Override
    public boolean authorize(Map<String, Object> args) {
        if (args == null) {
            PTLog.info("GoogleClient.authInit: invalid params");
            return false;
        }
        
        Object activityArg = args.get("arg.fragment.activity");
        // Needs a FragmentActivity, because enableAutoManage only works with one.
        if (activityArg != null && activityArg instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) activityArg;

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .build();

            // enableAutoManage connects and disconnects the client with the activity's lifecycle.
            // A second call on the same activity throws IllegalStateException, because client id 0
            // is already managed.
            client = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            PTLog.info("GoogleClient.authInit: inited");
            return true;
        }
        
        PTLog.info("GoogleClient.authInit: invalid activity");
        return false;
    }
}
