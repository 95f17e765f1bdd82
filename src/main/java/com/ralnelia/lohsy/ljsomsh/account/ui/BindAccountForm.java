/*
 * Shows a full-screen dialog where a signed-in user adds another sign-in method: a Google login,
 * or an account and password. The constructor makes this dialog the callback of every auth
 * provider the controller lists. It then reads the user from "arg.user" and wires the buttons,
 * whose listeners call back into the methods here. A Google login result comes back through the
 * AuthListener methods. On success, the Google token is sent along with the stored user's ID and
 * token. The account/password path opens BindForm with the same user.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.MOUtil;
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

public class BindAccountForm extends FullScreenDialog implements PTConstants, com.ralnelia.lohsy.dalnelix.AuthListener {
    /**
     * Set only when "arg.user" holds a PTUser; otherwise it stays null and no button gets a
     * listener.
     */
    private PTUser mUser;

    public BindAccountForm(PTActivity activity, HashMap<String, Object> data) {
        super(activity);
        getWindow().setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        final Context context = getContext();
        setContentView(R.layout.dalnelix_form_select_account_bind_style);
        // Runs before the user check, so every provider reports to this dialog even when the user
        // entry is invalid.
        initAuths(activity, this); // Always.
        Object user = data.get("arg.user");
        if (null != user && user instanceof PTUser) {
            mUser = (PTUser) user;

            ImageButton back = (ImageButton) this.findViewById(R.id.dalnelix_id_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new BindAccountBackListener(this));

            ImageButton close = (ImageButton) this.findViewById(R.id.dalnelix_id_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new BindAccountCloseListener(this, context));

            ImageView avatar = (ImageView) this.findViewById(R.id.dalnelix_iv_icon);
            // Guests get the guest icon. Quick accounts get the Facebook icon if Facebook-bound,
            // else the Google icon if a Google account, and otherwise keep the layout's image.
            // Everyone else gets the default icon.
            if (mUser.isGuestAccount()) {
                avatar.setImageResource(R.drawable.dalnelix_caltanix_icon_g_120);
            } else if (mUser.isQuickAccount()) {
                if (mUser.isFacebookBound()) {
                    avatar.setImageResource(R.drawable.dalnelix_facebook_icon_120);
                } else if (mUser.isGoogleAccount()) {
                    avatar.setImageResource(R.drawable.dalnelix_google_icon_120);
                }
            } else {
                avatar.setImageResource(R.drawable.dalnelix_caltanix_icon_120);
            }

            TextView name = (TextView) this.findViewById(R.id.dalnelix_tv_user);
            name.setText(MOUtil.getAccountDisplayName(context, mUser));

            Button google = (Button) findViewById(R.id.dalnelix_id_account_select_bind_style_google_account_bind_btn);

            // The Google option is hidden for a user who is already a Google account or whose
            // third-party type is "google".
            if (mUser.isGoogleAccount() || "google".equals(mUser.getThirdType())) {
                google.setVisibility(View.GONE);
            } else {
                google.setOnClickListener(new GoogleBindListener(this));
            }

            View tv = findViewById(R.id.dalnelix_id_account_select_bind_style_account_pw_bind_btn);
            tv.setOnClickListener(new AccountPasswordBindListener(this));
        } else {
            PTLog.info("BindAccountForm.<init>: invalid user");
        }
    }

    /**
     * Only third-party accounts may add an account and password; a missing or other user is just
     * logged. The user is passed on under "arg.user", the key BindForm reads.
     */
    final void accountAndPasswordBind() {
        if (null == mUser || !mUser.isThirdAccount()) {
            PTLog.info("dalnelix: accountAndPasswordBind null == mUser||!mUser.isThirdAccount()");
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("arg.user", mUser);
        PTActivity activity = this.getActivity();
        activity.state(BindForm.class, data, true);
    }

    final void googleAccountBind() {
        PTActivity activity = this.getActivity();
        loginWithGoogle(activity);
    }

    private void loginWithGoogle(PTActivity activity) {
        // The outcome arrives later through the AuthListener methods, because initAuths made this
        // dialog the provider's callback.
        MOAuth auth = PTController.instance().getAuth("auth.google");
        Plugin plugin = Plugin.getInstance();
        plugin.authLogin(activity, auth);
    }

    final void onClose() {
        this.getActivity().dismiss();
    }

    @Override
    public void authLoginCancelled(MOAuth auth) {
        // Cancel and failure are handled alike: Facebook only records a statistics event, Google
        // also shows an error toast, and other provider ids are ignored.
        switch (auth.getId()) {
            case "auth.facebook":
                PTController.instance().customEventStatistics("fbloginfail");
                break;
            case "auth.google":
                MOUtil.showErrorToast(getContext(), "dalnelix_platform_str_account_bind_style_account_unnable_to_bind_google_message");
                PTController.instance().customEventStatistics("gploginfail");
                break;
        }
    }

    @Override
    public void authLoginFailure(MOAuth auth, PTError error) {
        switch (auth.getId()) {
            case "auth.facebook":
                PTController.instance().customEventStatistics("fbloginfail");
                break;
            case "auth.google":
                MOUtil.showErrorToast(getContext(), "dalnelix_platform_str_account_bind_style_account_unnable_to_bind_google_message");
                PTController.instance().customEventStatistics("gploginfail");
                break;
        }
    }

    @Override
    public void authLoginSuccess(MOAuth auth) {
        Plugin plugin = Plugin.getInstance();
        // The generic auth login starts first for every provider, then the provider-specific step
        // runs. For Google it binds the new token to the current user, so mUser must be set.
        plugin.startAuthLogin(getActivity(), auth);
        switch (auth.getId()) {
            case "auth.facebook":
                plugin.startFacebookLogin(getActivity(), auth.getToken(), auth.getUserId());
                break;
            case "auth.google":
                plugin.startBindWithThirdParty(getActivity(), mUser.getID(), mUser.getToken(), auth.getToken());
                break;

        }
    }

    @Override
    public void authLogoutSuccess(MOAuth auth) {
        PTLog.info("dalnelix:authLogoutSuccess");
    }

    @Override
    public void authLogoutFailure(MOAuth auth, PTError error) {
    }

    /**
     * Every provider gets the same map, with the activity under all three keys. Each provider gets
     * the callback, but ones already authorized are not authorized again. A null callback or id
     * list returns before any provider is touched.
     */
    public void initAuths(PTActivity activity, AuthListener callback) {
        if (null == callback) {
            return;
        }
        PTController controller = PTController.instance();
        String[] auths = controller.getAuthIds();
        if (null == auths) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("arg.fragment.activity", activity);
        params.put("arg.activity", activity);
        params.put("arg.context", activity);

        for (String id : auths) {
            PTLog.info("dalnelix:getAuth: " + id);
            MOAuth auth = controller.getAuth(id);
            auth.setCallback(callback);
            if (auth.isAuthorized()) {
                continue;
            }
            auth.authorize(params);
        }
    }

    @Override
    public void onBackPressed() {
        PTActivity activity = this.getActivity();
        // With nothing to go back to, the back key does nothing and the dialog stays open.
        if (activity.canBack()) {
            activity.back();
        }
    }
}
