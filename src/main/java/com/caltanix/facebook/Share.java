/*
 * Connects the PTShare interface to the Facebook SDK, covering link and photo sharing,
 * game-request invites, invitable-friend lookup and the launch of the SNS and activity screens.
 * Each show method registers this instance as a PTActivity listener and starts a PTActivity with a
 * case string, keeping the user and game user. onActivityCreate then reads that case and installs
 * the matching form with this instance, the user and the game user as arguments. initDialogs
 * rebuilds the CallbackManager and dialogs for the current activity, and SDK results reach them
 * only through onActivityResult and handleActivityResult. A share that cannot run now is recorded
 * in pendingAction, which processPendingAction runs once and clears.
 */
package com.caltanix.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ralnelia.lohsy.dalnelix.DLActivityDialog;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGameUser;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTShare;
import com.ralnelia.lohsy.dalnelix.PTShareCallBack;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.ljsomsh.activitymodes.ActivityMode1;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook分享SDK
 */
public class Share implements PTShare, PTActivity.ActivityListener {

    private Context context;
    /**
     * Set when the SNS form is created in onActivityCreate, and cleared by closeSnsView,
     * dismissSnsView, or the destruction of its own activity.
     */
    private SnsViewForm snsView;
    private PTUser user;
    private PTGameUser gameUser;




    /**
     * 判断是否已经显示
     * @return 是否已经显示
     */
    @Override
    public boolean checkSnsView () {
        return snsView != null;
    }

    @Override
    public void closeSnsView() {
        if(snsView != null) {
            // The form is closed and then dropped, so a second call does nothing.
            snsView.close();
            snsView = null;
        }

    }

    @Override
    public boolean havRedDot(Activity activity) {
        // The red dot is the inverse of FacebookCountCache.checkCount for this key and 7.
        if (FacebookCountCache.checkCount(activity, "caltanix_facebook_red", 7) ) {
            return false;
        }
        return true;
    }

    /**
     * Both callbacks are created once with this instance and are re-registered on each new
     * CallbackManager in initDialogs.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new ShareResultCallback(this);
    FacebookCallback<GameRequestDialog.Result> gameRequestCallback = new GameRequestResultCallback(this);

    /**
     * 初始化Share
     * @param args 参数
     * @return 是否成功
     */
    @Override
    public boolean init(Map<String, Object> args) {
        if (args== null) {
            return false;
        }

        Object obj = args.get("arg.context");
        // init fails for null args or for an "arg.context" value that is not a Context; instanceof
        // is already false for null.
        if (obj ==null || !(obj instanceof Context)) {
            PTLog.error("facebook Share: Invalid context");
            return false;
        }
        context = (Context)obj;
        return true;
    }

    /**
     * Replaced on every initDialogs call, so only the dialogs built in the latest call receive
     * results.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * 邀请
     * @param activity 父界面
     * @param params 参数
     */
    @Override
    public void invite(Activity activity, Bundle params) {

        // The game request dialog is built even without a share listener, so an invite still shows
        // when initDialogs returns early; params are stored so sendInvite can reuse "invite_msg".
        initDialogs(activity);
        this.params = params;

        String strTitle = params.getString("invite_title");
        String strMessage = params.getString("invite_msg");

        PTLog.info("invite  - JSONException.==================start");
        PTLog.info("invite  - JSONException.==========================="+strMessage);

        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle(strTitle)
                .setMessage(strMessage)
                .build();

        // The outcome arrives in gameRequestCallback only after the activity result is forwarded
        // to the CallbackManager.
        gameRequestDialog.show(content);

    }

    /**
     * 分享
     * @param activity 父界面
     * @param param  参数
     */
    @Override
    public void share(Activity activity, Bundle param) {

        // Stored so that processPendingAction can later pass it to sharePhoto.
        this.activity = activity;
        initDialogs(activity);
        String strAction = param.getString("action");
        this.params = param;

        // "update" shares a link and "photo" shares an image, ignoring case; any other action does
        // nothing, and a missing action throws on the null string.
        if(strAction.equalsIgnoreCase("update")) {
            shareLink();
        } else if(strAction.equalsIgnoreCase("photo")) {
            sharePhoto(activity);
        }

    }

    @Override
    public void showActivityMode1View(Activity activity, PTUser user, PTGameUser gameUser, Bundle param) {
        PTLog.info("showActivityMode1View  - JSONException.==================" + gameUser.getLocale() + ":" + gameUser.getServerId() + ":" + gameUser.getRoleId());
        // Registering first lets the started PTActivity call onActivityCreate here, which switches
        // on the case string given below.
        PTActivity.addListener(this);
        PTActivity.start(activity, "CASE_ACTIVITY_MODE1");
        this.user = user;
        this.gameUser = gameUser;
    }

    @Override
    public void showModel2View(Activity activity, PTUser user, PTGameUser gameUser, Bundle param) {
        PTLog.info("showModel2View  - JSONException.==================" + gameUser.getLocale() + ":" + gameUser.getServerId() + ":" + gameUser.getRoleId());
        PTActivity.addListener(this);
        PTActivity.start(activity, "case.activity.model2");
        this.user = user;
        this.gameUser = gameUser;
    }

    @Override
    public void showModel3View(Activity activity, PTUser user, PTGameUser gameUser, Bundle param) {
        PTLog.info("showModel3View  - JSONException.==================" + gameUser.getLocale() + ":" + gameUser.getServerId() + ":" + gameUser.getRoleId());
        PTActivity.addListener(this);
        PTActivity.start(activity, "case.activity.model3");
        this.user = user;
        this.gameUser = gameUser;
    }

    @Override
    public void showSnsView(Activity activity, PTUser user, PTGameUser gameUser, Bundle param) {
        PTLog.info("showSnsView  - JSONException.==================" + gameUser.getLocale() + ":" + gameUser.getServerId() + ":" + gameUser.getRoleId());


        PTActivity.addListener(this);
        PTActivity.start(activity, "case.facebook.snsview");
        this.user = user;
        this.gameUser = gameUser;
    }

    private Activity activity;
    /**
     * Starts as an empty Bundle, so reads made before share or invite return null or 0 instead of
     * failing.
     */
    private Bundle params = new Bundle();
    PTShareCallBack shareListener;

    /**
     * 发送图片
     * @param activity 父界面
     */
    private void sharePhoto(Activity activity) {
        // The photo is decoded from a drawable resource id; getInt gives 0 when "iconId" is
        // absent.
        int iconId = params.getInt("iconId");
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(),iconId);

        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
        ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();
        photos.add(photo);
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().setPhotos(photos).build();
        // Tries the share dialog if it can show photos, then a direct post if the token has
        // publish_actions, and otherwise defers the photo for processPendingAction.
        if(canShowPhoto) {
            shareDialog.show(sharePhotoContent);
        } else if(hasPublishPermission()) {
            ShareApi.share(sharePhotoContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_PHOTO;
        }
    }

    //等待状态
    PendingAction pendingAction = PendingAction.NONE;

    /**
     * Facebook等待操作枚举
     */
    enum PendingAction {
        /**
         * 初始状态
         */
        NONE,

        /**
         * 发送照片
         */
        POST_PHOTO,

        /**
         * 更新状态
         */
        POST_STATUS_UPDATE,

        /**
         * 邀请好友
         */
        INVITE
    }

    /**
     * 执行等待中的操作
     */
    final void processPendingAction() {
        // The action is copied and reset before it runs, so an action that defers again sets
        // pendingAction anew instead of being wiped after the switch; NONE matches no case and
        // does nothing.
        PendingAction action = pendingAction;
        pendingAction = PendingAction.NONE;
        switch(action) {
            case POST_PHOTO:
                sharePhoto(activity);
                break;
            case POST_STATUS_UPDATE:
                shareLink();
                break;
            case INVITE:
                sendInvite();
                break;

        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With no current token the check is false, so the share paths fall back to the dialog or
        // defer.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * 分享链接
     */
    private void shareLink() {
        String title = params.getString("title");
        String desc = params.getString("desc");
        String img = params.getString("img");
        String url = params.getString("url");

        ShareLinkContent shareLinkContent;

        Profile profile = Profile.getCurrentProfile();

        // The image URL is set only when "img" is present; title, description and url are passed
        // as read.
        if(img != null) {
            shareLinkContent = new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(desc).setImageUrl(Uri.parse(img)).setContentUrl(Uri.parse(url)).build();
        } else {
            shareLinkContent = new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(desc).setContentUrl(Uri.parse(url)).build();
        }

        // If the feed dialog can show, it uses the default mode when publish_actions is granted
        // and FEED mode otherwise; without it, a direct post needs both a profile and the
        // permission, or the link is deferred.
        if(canShowFeed) {
            if(hasPublishPermission()) {
                shareDialog.show(shareLinkContent);
            } else {
                shareDialog.show(shareLinkContent, ShareDialog.Mode.FEED);
            }

        } else if(profile != null && hasPublishPermission()) {
            ShareApi.share(shareLinkContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }


    }

    /**
     * Both flags are set only at the end of initDialogs, so they stay false when no share listener
     * is present and sharing skips the dialog.
     */
    private boolean canShowFeed = false;
    private boolean canShowPhoto = false;

    /**
     * 初始化对话框
     * @param activity 父界面
     */
    public void initDialogs(Activity activity) {
        // The game request dialog reports to listener alone, so it is built first. Without a share
        // listener this then returns before the share dialog and the login callback are built.
        shareListener = PTController.instance().getShareListener();
        // A fresh manager on each call means handleActivityResult serves only the dialogs and
        // login callback built here.
        callbackManager = CallbackManager.Factory.create();

        // 初始化游戏请求对话框
        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager,gameRequestCallback );
        if(shareListener == null) {
            PTLog.error("Examplesoft.facebook share: invalid share listener");
            return;
        }
        // Login results share the same manager and reach LoginResultCallback with this instance.
        LoginManager.getInstance().registerCallback(callbackManager, new LoginResultCallback(this));

        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, shareCallback);
        // canShow is asked per content class, so links and photos can differ.
        canShowFeed = ShareDialog.canShow(ShareLinkContent.class);
        canShowPhoto = ShareDialog.canShow(SharePhotoContent.class);
    }


    /**
     * 发送邀请
     */
    public void sendInvite() {
        String strMessage =  params.getString("invite_msg");
        PTLog.info("invite  - JSONException.==================start");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken == null) {
            // Without a token the invite lookup ends silently.
            return;
        }
        Bundle graphParams = new Bundle();
        // At most 50 friends are requested per call; InviteFriendsCallback gets the response along
        // with the invite message.
        graphParams.putInt("limit",50);

        GraphRequest request = new GraphRequest(accessToken, "/me/invitable_friends",
                graphParams,
                HttpMethod.GET,
                new InviteFriendsCallback(this, strMessage));
        // The request runs asynchronously, and the friend list is handled only in the callback.
        request.executeAsync();
    }

    ShareCallback listener;
    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }
    public void dismissSnsView() {
        // Does the same as closeSnsView.
        if(snsView != null) {
            snsView.close();
            snsView = null;
        }

    }
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Before the first initDialogs there is no manager, so the result is reported as
        // unhandled.
        if(callbackManager != null) {
            return callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    GameRequestDialog gameRequestDialog;

    /**
     * Activity创建回调
     * @param activity Activity
     * @param savedInstanceState 存储的参数
     * @return 是否已处理
     */
    @Override
    public boolean onActivityCreate(PTActivity activity, Bundle savedInstanceState) {
        // Dialogs are rebuilt against the hosting PTActivity so their results return through
        // onActivityResult.
        initDialogs(activity);

        // The "case" extra holds the string passed to PTActivity.start by a show method; a missing
        // or unknown case leaves the activity unhandled.
        String strType = activity.getIntent().getStringExtra("case");
        if(strType == null || strType.isEmpty()) {
            PTLog.info("Facebook.onCreate: invalid type");
            return false;
        }

        PTLog.info("Facebook.onCreate: "+strType);
        boolean handled = false;
        switch(strType) {
            case "case.facebook.snsview": {
                HashMap<String, Object> args = new HashMap<String, Object>();

                // Every form gets this Share, the user and the game user under the same three
                // keys.
                args.put("arg.sns.share", this);
                args.put("arg.sns.user", user);
                args.put("arg.sns.gameuser", gameUser);
                activity.state(SnsViewForm.class, args);
                // Kept for checkSnsView and closeSnsView; onActivityDestroy clears it.
                snsView = (SnsViewForm) activity.getForm();
                handled = true;
            } break;
            case "case.activity.model2": {
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("arg.sns.share", this);
                args.put("arg.sns.user", user);
                args.put("arg.sns.gameuser", gameUser);
                // Model 2 and model 3 both use DLActivityDialog and differ only in
                // "arg.sns.ARG_Activity_type".
                args.put("arg.sns.ARG_Activity_type", "Activity_type_model2");
                activity.state(DLActivityDialog.class, args);
                handled = true;
            } break;
            case "case.activity.model3" : {
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("arg.sns.share", this);
                args.put("arg.sns.user", user);
                args.put("arg.sns.gameuser", gameUser);
                args.put("arg.sns.ARG_Activity_type", "Activity_type_model3");
                activity.state(DLActivityDialog.class, args);
                handled = true;
            } break;
            case "CASE_ACTIVITY_MODE1": {
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("arg.sns.share", this);
                args.put("arg.sns.user", user);
                args.put("arg.sns.gameuser", gameUser);
                activity.state(ActivityMode1.class, args);
                handled = true;
            } break;
        }

        return handled;
    }

    @Override
    public void onActivityDestroy(PTActivity activity) {
        // The listener is removed on any destroy, so each show method registers it again before
        // starting.
        PTActivity.removeListener(this);
        // The reference is dropped only when its form belongs to the activity being destroyed, so
        // a form in another activity is kept.
        if (snsView != null && snsView.getActivity() == activity) {
            snsView = null;
        }
    }

    @Override
    public boolean onActivityNewIntent(PTActivity activity, Intent intent) {
        return false;
    }

    @Override
    public void onActivityResume(PTActivity activity) {

    }


    @Override
    public void onActivityPause(PTActivity activity) {

    }

    @Override
    public boolean onActivityResult(PTActivity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the result to the CallbackManager so the SDK dialogs and login get their
        // outcomes.
        return handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityConfigChanged(PTActivity activity, Configuration configuration) {

    }
}
