/*
 * Builds the full-screen login dialog and routes its buttons to account, guest, Facebook and
 * Google login, registration, password recovery and account binding, mostly through small listener
 * classes that call back into package-level methods here. The constructor wires every view and
 * then picks one of two layouts. It shows the typed-credential fields when no users are stored or
 * a user name was passed in. Otherwise it shows the first stored user from Plugin. The
 * loginEditViewVisibility flag records which layout is showing, and selectItem and
 * updateLoggedUserUI keep it current. The form is also the callback for every configured auth
 * provider: it forwards successful third-party logins to Plugin and counts failures and
 * cancellations as statistics events.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * One instance acts as the dialog, the auth callback and the list selection listener, so the same
 * object is handed to every MOAuth and to the LoggedUsersAdapter.
 */
public class LoginForm extends FullScreenDialog implements PTConstants, AuthListener, LoggedUsersAdapter.SelectionListener {
    /**
     * The user shown in the stored-user row. It stays null until a stored-user layout is set up,
     * so the methods that read it test for null first.
     */
    PTUser currentUser;
    ListView usersListView;
    RelativeLayout loggedUsersLayout;
    EditText mETPwd;
    RelativeLayout accountEditTextLayout;
    RelativeLayout passWordEditTextLayout;
    /**
     * True while the account and password fields are showing and false while the stored-user row
     * is showing. selectItem reads it to swap layouts only when the fields are up.
     */
    boolean loginEditViewVisibility;
    private Button loginButton;
    private Button guestButton;
    private Button facebookButton;
    private Button googleButton;
    private Button bindButton;
    private EditText mETUser;
    private RelativeLayout listviewFooter;
    private LoggedUsersAdapter listViewAdapter;
    /**
     * The icon beside the account field that opens the stored-user list. It is invisible when
     * Plugin holds no users, and selectItem hides it when it switches away from the fields.
     */
    ImageView et_user_showLoggedUsers;

    public LoginForm(PTActivity activity, HashMap<String, Object> arguments) {
        super(activity);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.dalnelix_form_ui_no_color_bg_shape);
        Context context = getContext();
        setContentView(R.layout.dalnelix_form_login_layout);
        boolean canBack = activity.canBack();
        // Providers are registered before any view is looked up, with this form as their callback.
        // Results of an authorize started in initAuths therefore arrive in the auth methods below.
        initAuths(activity, this);
        ImageButton button = findViewById(MOUtil.getIdResource(context, "dalnelix_id_back"));
        // The back button is hidden when the activity has nothing to return to. INVISIBLE still
        // reserves its space, so neighbouring views keep their positions.
        button.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        button.setOnClickListener(new LoginBackClickListener(this));
        button = (ImageButton) findViewById(MOUtil.getIdResource(context, "dalnelix_id_close"));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new LoginCloseClickListener(this));
        String packageName = context.getPackageName();
        PTLog.info("LoginForm.<init>: package - " + packageName);
        // the result of this comparison is not used
        "com.example.app".equals(packageName);
        PTController controller = PTController.instance();
        Plugin plugin = Plugin.getInstance();
        loggedUsersLayout = findViewById(R.id.dalnelix_login_form_logined_user_bg);
        bindButton = (Button) findViewById(R.id.dalnelix_login_form_logined_user_item_bind_caltanix_account_btn);
        bindButton.setOnClickListener(new BindCaltanixClickListener(this));
        usersListView = (ListView) findViewById(R.id.dalnelix_login_form_logined_users_list_view);
        // The footer is inflated with no parent and then attached with addFooterView, so its add
        // button appears as the last row of the stored-user list.
        listviewFooter = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dalnelix_login_form_logged_users_listview_footer_layout, null);
        LoggedUsersAdapter listViewAdapter = new LoggedUsersAdapter(usersListView, this, getContext());
        usersListView.setAdapter(listViewAdapter);
        usersListView.addFooterView(listviewFooter);
        this.listViewAdapter = listViewAdapter;

        ImageView show_users = (ImageView) findViewById(R.id.dalnelix_login_form_logined_user_show_users_list_imageview);
        show_users.setOnClickListener(new ToggleUsersListClickListener(this, show_users));

        Button addFooterBtn = (Button) listviewFooter.findViewById(R.id.dalnelix_login_form_logged_users_listview_footer_btn);
        addFooterBtn.setOnClickListener(new LoginAccountFieldListener(this, context));

        accountEditTextLayout = findViewById(R.id.dalnelix_et_user_bg);
        passWordEditTextLayout = findViewById(R.id.dalnelix_et_pwd_bg);
        // The number of stored users sets the visibility of the list icon below. Together with the
        // user name argument, it also decides which layout the form starts with.
        int loginedUserCount = plugin.getUserCount();
        mETUser = (EditText) findViewById(MOUtil.getIdResource(context, "dalnelix_et_user"));
        et_user_showLoggedUsers = findViewById(R.id.dalnelix_login_form_et_user_show_users_list_imageview);

        et_user_showLoggedUsers.setVisibility(loginedUserCount == 0 ? View.INVISIBLE : View.VISIBLE);
        et_user_showLoggedUsers.setOnClickListener(new ToggleLoggedUsersListener(this));

        mETPwd = (EditText) findViewById(MOUtil.getIdResource(context, "dalnelix_et_pwd"));
        // The password variation masks the input. The typeface is reset to the default because the
        // password input type otherwise switches the field to a monospace font.
        mETPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mETPwd.setTypeface(Typeface.DEFAULT);

        ImageButton pwVisibilityButton = (ImageButton) findViewById(R.id.dalnelix_et_pwd_imge_pw_visibility);
        pwVisibilityButton.setOnClickListener(new TogglePasswordVisibilityListener(this, pwVisibilityButton));

        Object userName = arguments.get("arg.user.name");
        // A passed user name forces the credential fields even when users are stored, so the name
        // can be prefilled. With zero users there is nothing to list. Example: 3 stored users and
        // no name give the stored-user row showing getUserAt(0).
        if (loginedUserCount == 0 || userName != null) {
            loginEditViewVisibility = true;
            initLoginUI(arguments);
        } else {
            loginEditViewVisibility = false;
            initLoggedUsersUI();
        }
        Button actionButton = (Button) findViewById(MOUtil.getIdResource(context, "dalnelix_id_join"));
        actionButton.setOnClickListener(new LoginJoinListener(this));

        actionButton = (Button) findViewById(MOUtil.getIdResource(context, "dalnelix_id_login"));
        // The four login buttons kept in fields here are the same ones setAllBtnSendersEnable
        // enables again later.
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(new TokenLoginListener(this, context));
        loginButton = actionButton;

        actionButton = (Button) findViewById(R.id.dalnelix_id_facebook_login_btn);
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(new FacebookLoginClickListener(this, activity));
        facebookButton = actionButton;

        actionButton = (Button) findViewById(R.id.dalnelix_id_google_login_btn);
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(new GoogleLoginClickListener(this, activity));
        googleButton = actionButton;

        actionButton = (Button) findViewById(MOUtil.getIdResource(context, "dalnelix_id_guest"));
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(new GuestLoginClickListener(this));
        guestButton = actionButton;

        actionButton = (Button) findViewById(R.id.dalnelix_id_find_password_btn);
        actionButton.setOnClickListener(new LoginFindPasswordListener(this));
        // Only the exact config value N hides the find-password button. A missing value or any
        // other value leaves it visible.
        String findPwVisible = controller.getValue("dalnelix_login_page_find_pw_btn_visible");
        if (findPwVisible != null && "N".equals(findPwVisible)) {
            actionButton.setVisibility(View.INVISIBLE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }
        controller.customEventStatistics("login SDK");
    }

    /**
     * Redraws the stored-user row for currentUser. It picks the avatar or provider icon, sets the
     * display name, shows the bind button only for a third-party account that is not yet bound,
     * and collapses the list. Guest is tested first, so a guest account always gets the plain
     * avatar. A quick account bound to Facebook gets the Facebook icon even if it is also a Google
     * account.
     */
    private void changeUserAccount() {
        if (currentUser == null) {
            return;
        }
        Context context = getContext();
        ImageView imageView = (ImageView) findViewById(R.id.dalnelix_login_form_logined_user_item_tip_image);
        if (currentUser.isGuestAccount()) {
            imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_logged_user_avatar"));
        } else if (currentUser.isQuickAccount()) {
            if (currentUser.isFacebookBound()) {
                imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_facebook_tip"));
            } else if (currentUser.isGoogleAccount()) {
                imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_google_tip"));
            } else {
                imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_logged_user_avatar"));
            }
        } else {
            imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_logged_user_avatar"));
        }
        TextView textView = (TextView) findViewById(R.id.dalnelix_login_form_logined_user_item_account_textview);
        textView.setText(MOUtil.getAccountDisplayName(getContext(), currentUser));
        bindButton.setVisibility(currentUser != null && currentUser.isThirdAccount() && !currentUser.isThirdAccountBounded() ? View.VISIBLE : View.INVISIBLE);
        // Collapsing the list and resetting its toggle icon in the same step keeps the two in
        // agreement after each change of user.
        usersListView.setVisibility(View.GONE);
        ImageView showUsersImageView = (ImageView) findViewById(R.id.dalnelix_login_form_logined_user_show_users_list_imageview);
        showUsersImageView.setBackgroundResource(R.drawable.dalnelix_login_form_show_logged_users);
    }

    /**
     * Opens BindForm with the current user under arg.user, but only for a third-party account. For
     * any other account, or with no current user, it does nothing.
     */
    final void bindCaltanixAccount() {
        if (currentUser != null && currentUser.isThirdAccount()) {
            HashMap<String, Object> arguments = new HashMap<String, Object>();
            arguments.put("arg.user", currentUser);
            getActivity().state(BindForm.class, arguments, true);
        }
    }

    final void findPassword() {
        getActivity().state(DLVerificationForm.class, true);
    }

    /**
     * Re-reads the first stored user after the displayed one is deleted. With none left, it shows
     * the credential fields and sets the flag to true. Otherwise it shows the stored-user row and
     * redraws it through changeUserAccount.
     */
    private void updateLoggedUserUI() {
        Plugin plugin = Plugin.getInstance();
        currentUser = plugin.getUserAt(0);
        if (currentUser == null) {
            loggedUsersLayout.setVisibility(RelativeLayout.INVISIBLE);
            passWordEditTextLayout.setVisibility(RelativeLayout.VISIBLE);
            accountEditTextLayout.setVisibility(RelativeLayout.VISIBLE);
            // bringToFront raises each layout above its siblings. The account layout is raised
            // last, so it ends up topmost.
            passWordEditTextLayout.bringToFront();
            accountEditTextLayout.bringToFront();
            loginEditViewVisibility = true;
        } else {
            passWordEditTextLayout.setVisibility(RelativeLayout.INVISIBLE);
            accountEditTextLayout.setVisibility(RelativeLayout.INVISIBLE);
            loggedUsersLayout.setVisibility(RelativeLayout.VISIBLE);
            loggedUsersLayout.bringToFront();
            loginEditViewVisibility = false;
            changeUserAccount();
        }
    }

    /**
     * Sets up the stored-user row at start-up. The constructor calls it only when the stored-user
     * count is nonzero and no user name was passed. Unlike changeUserAccount, it also attaches a
     * click listener to the name text, bound to the first user as it was at that moment. For a
     * quick account that is neither Facebook-bound nor Google, the icon is left as the layout
     * defines it.
     */
    private void initLoggedUsersUI() {
        accountEditTextLayout.setVisibility(RelativeLayout.INVISIBLE);
        passWordEditTextLayout.setVisibility(RelativeLayout.INVISIBLE);
        loggedUsersLayout.setVisibility(RelativeLayout.VISIBLE);
        loggedUsersLayout.bringToFront();
        usersListView.setVisibility(View.GONE);
        Context context = getContext();
        Plugin plugin = Plugin.getInstance();
        PTUser user = plugin.getUserAt(0);
        currentUser = user;
        ImageView imageView = (ImageView) loggedUsersLayout.findViewById(R.id.dalnelix_login_form_logined_user_item_tip_image);
        if (user.isGuestAccount()) {
            imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_logged_user_avatar"));
        } else if (user.isQuickAccount()) {
            if (user.isFacebookBound()) {
                imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_facebook_tip"));
            } else if (user.isGoogleAccount()) {
                imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_google_tip"));
            }
        } else {
            imageView.setImageResource(MOUtil.getDrawableId(context, "dalnelix_login_form_logged_user_avatar"));
        }
        TextView textView = (TextView) loggedUsersLayout.findViewById(R.id.dalnelix_login_form_logined_user_item_account_textview);
        textView.setText(MOUtil.getAccountDisplayName(getContext(), user));
        textView.setOnClickListener(new LoginPluginClickListener(this, plugin, user));
    }

    /**
     * Shows the credential fields and prefills the account field only when arg.user.name holds a
     * non-empty String. A null value or any other type leaves the field's text unchanged.
     */
    private void initLoginUI(HashMap<String, Object> arguments) {
        String userName = "";
        Object nameArg = arguments.get("arg.user.name");
        if (nameArg != null && nameArg instanceof String) userName = (String) nameArg;
        Context context = getContext();
        loggedUsersLayout.setVisibility(RelativeLayout.INVISIBLE);
        accountEditTextLayout.setVisibility(RelativeLayout.VISIBLE);
        accountEditTextLayout.bringToFront();
        passWordEditTextLayout.setVisibility(RelativeLayout.VISIBLE);
        passWordEditTextLayout.bringToFront();
        EditText etAccount = (EditText) findViewById(MOUtil.getIdResource(context, "dalnelix_et_user"));
        if (userName != null && !userName.isEmpty()) {
            etAccount.setText(userName);
        }
    }

    /**
     * Starts account login through Plugin only when PTController has a login listener registered.
     * Without one, the press is just logged and nothing else happens.
     */
    private void login(String user, String pwd) {
        if (PTController.instance().getLoginListener() == null) {
            PTLog.info("LoginForm.login: invalid listener");
        } else {
            Plugin.getInstance().startQuickLogin(getActivity(), user, pwd);
        }
    }

    /**
     * Fetches the provider registered under auth.facebook and hands it, with the given activity,
     * to Plugin.authLogin. The outcome reaches this form only if initAuths set it as that
     * provider's callback.
     */
    final void loginWithFacebook(PTActivity activity) {
        PTController controller = PTController.instance();
        MOAuth auth = controller.getAuth("auth.facebook");
        Plugin.getInstance().authLogin(activity, auth);
    }

    final void loginWithGoogle(PTActivity activity) {
        MOAuth auth = PTController.instance().getAuth("auth.google");
        Plugin.getInstance().authLogin(activity, auth);
    }

    /**
     * Checks the typed account and password in order. On the first failure it focuses the field at
     * fault and shows one message. A password that passes is hashed with MOUtil.md5, and that
     * digest, not the typed text, is what login receives.
     */
    final void caltanixAccountLogin(Context context) {
        EditText etAccount = mETUser;
        EditText etPassword = mETPwd;
        String user = etAccount.getText().toString().trim();
        String passwd = etPassword.getText().toString();

        if (user == null || user.isEmpty()) {
            etAccount.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_acc_empty");
        } else if (!MOUtil.isAlphanumeric(user)) {
            etAccount.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
        } else if (passwd == null || passwd.isEmpty()) {
            etPassword.requestFocus();
            MOUtil.showInfoResource(context, "dalnelix_str_i_pwd_empty");
        } else {
            String passwdEncrypted = MOUtil.md5(passwd);
            // If the digest fails isHexDigest32, the general account-or-password message is shown
            // instead of logging in.
            if (!MOUtil.isHexDigest32(passwdEncrypted)) {
                MOUtil.showInfoResource(context, "dalnelix_str_i_acc_or_pwd_error");
            } else {
                login(user, passwdEncrypted);
            }
        }
    }

    /**
     * Dismisses the activity first and only then tells Plugin that the login was cancelled.
     */
    final void onClose() {
        getActivity().dismiss();
        Plugin.getInstance().cancelLogin();
    }

    /**
     * Uses the same guard as login: without a registered login listener, a guest press is only
     * logged.
     */
    final void onGuest() {
        if (PTController.instance().getLoginListener() == null) {
            PTLog.info("LoginForm.guestLogin: invalid listener");
        } else {
            Plugin.getInstance().startGuestLogin(getActivity());
        }
    }

    final void onJoin() {
        getActivity().state(JoinForm.class, true);
    }

    /**
     * Called by the adapter when a stored user is picked. It makes that user Plugin's current
     * user, refreshes and collapses the list, and records the user as currentUser. If the
     * credential fields were showing, it swaps to the stored-user row and hides the field's list
     * icon. changeUserAccount then redraws the row for the picked user.
     */
    @Override
    public void selectItem(final int index, PTUser user) {
        Plugin.getInstance().setCurrentUser(getContext(), user);
        this.listViewAdapter.notifyDataSetChanged();
        this.usersListView.setVisibility(View.GONE);

        currentUser = user;

        if (this.loginEditViewVisibility) {
            this.loggedUsersLayout.setVisibility(View.VISIBLE);
            this.loggedUsersLayout.bringToFront();
            this.accountEditTextLayout.setVisibility(View.INVISIBLE);
            this.passWordEditTextLayout.setVisibility(View.INVISIBLE);
            this.et_user_showLoggedUsers.setVisibility(View.INVISIBLE);
            this.loginEditViewVisibility = false;
        }
        changeUserAccount();
    }

    /**
     * When the deleted user is the one on display, the row is rebuilt from whichever user is now
     * first. Otherwise only the list toggle icon is reset. The IDs are compared with equals, so a
     * null ID on currentUser would throw.
     */
    @Override
    public void deletedItem(int index, PTUser user) {
        if (currentUser != null && currentUser.getID().equals(user.getID())) {
            updateLoggedUserUI();
        } else {
            ImageView show_users = (ImageView) findViewById(R.id.dalnelix_login_form_logined_user_show_users_list_imageview);
            show_users.setBackgroundResource(R.drawable.dalnelix_login_form_show_logged_users);
        }
    }

    /**
     * A provider that authorized successfully is passed to Plugin to finish the login for this
     * activity.
     */
    @Override
    public void authLoginSuccess(MOAuth auth) {
        Plugin.getInstance().startAuthLogin(getActivity(), auth);
    }

    /**
     * A failure is only recorded as a statistics event named after the provider id. The error
     * itself is not used, and other ids are ignored. A switch on a String throws if getAppId
     * returns null.
     */
    @Override
    public void authLoginFailure(MOAuth auth, PTError err) {
        String appId = auth.getAppId();
        PTController instance = PTController.instance();
        switch (appId) {
            case "auth.facebook":
                instance.customEventStatistics("fbloginfail");
                break;
            case "auth.google":
                instance.customEventStatistics("gploginfail");
                break;
            default:
                break;
        }
    }

    /**
     * A cancellation records the same event names as a failure, so the statistics cannot tell the
     * two apart.
     */
    @Override
    public void authLoginCancelled(MOAuth auth) {
        String appId = auth.getAppId();
        PTController instance = PTController.instance();
        switch (appId) {
            case "auth.facebook":
                instance.customEventStatistics("fbloginfail");
                break;
            case "auth.google":
                instance.customEventStatistics("gploginfail");
                break;
            default:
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
     * Sets the callback on every provider id that PTController lists. It then calls authorize for
     * each provider that is not yet available, passing the activity under three argument keys. A
     * null callback or a null id list does nothing. All providers share one argument map.
     */
    public void initAuths(PTActivity activity, AuthListener callback) {
        if (callback != null) {
            PTController controller = PTController.instance();
            String[] authIDs = controller.getAuthIds();
            if (authIDs != null) {
                HashMap<String, Object> arguments = new HashMap<String, Object>();
                arguments.put("arg.fragment.activity", activity);
                arguments.put("arg.activity", activity);
                arguments.put("arg.context", activity);
                for (String authID : authIDs) {
                    PTLog.info("dalnelix:getAuth: " + authID);
                    MOAuth auth = controller.getAuth(authID);
                    auth.setCallback(callback);
                    if (!auth.isAvailable()) {
                        auth.authorize(arguments);
                    }
                }
            }
        }
    }

    /**
     * Back navigates only when the activity reports somewhere to return to. Otherwise the press is
     * ignored, and because the base handler is never called, the dialog stays open.
     */
    @Override
    public void onBackPressed() {
        PTActivity activity = getActivity();
        if (activity.canBack()) {
            activity.back();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PTLog.info("LoginForm.onStop");
    }

    /**
     * Enables the guest, Facebook, Google and account login buttons again. The bind and
     * find-password buttons are left as they are.
     */
    public void setAllBtnSendersEnable() {
        guestButton.setEnabled(true);
        facebookButton.setEnabled(true);
        googleButton.setEnabled(true);
        loginButton.setEnabled(true);
    }

}
