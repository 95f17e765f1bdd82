/*
 * Runs SDK start-up around a background settings sync and an "init" ad request. It joins the
 * application activity lifecycle, PTActivity events and the "slot.alc.sync" slot; creating the
 * main activity starts beginInit unless app meta-data defers it to the host. The sync result
 * reaches handleSyncResult and the ad info reaches adInfo, in either order. The flags syncDone,
 * hasInfo and showingProgress decide whether one of them, or the progress form's onComplete or
 * onAdClicked, calls finishInit to report success or failure to PTController. After the sync it
 * shows an update tip, or else an announcement, when the fetched config asks for one.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ralnelia.lohsy.dalnelix.client.AasConfig;
import com.ralnelia.lohsy.dalnelix.client.AdInfo;
import com.ralnelia.lohsy.ljsomsh.ui.MOProgressForm;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

class SyncController implements PTConstants, SlotListener, Application.ActivityLifecycleCallbacks, PTActivity.ActivityListener, MOProgressForm.ProgressListener, PlatformTransfer.AdListener {

    /**
     * Shared step counts and message: reset by beginInit, updated here and handed to ctr.init and
     * the progress form; finishInit passes its message on failure.
     */
    private SyncState syncState = new SyncState();

    /**
     * Set by the first beginInit and never cleared in this class, so later calls only request the
     * ad again.
     */
    private boolean syncStarted;
    private boolean hasInfo;
    private AdInfo clientInfo;
    private boolean initSuccess;
    /**
     * True while the progress form is expected to end start-up; onAdClicked clears it so
     * handleSyncResult can finish instead.
     */
    private boolean showingProgress;
    private boolean syncDone;
    private Activity mainActivity;
    /**
     * Activity from the first beginInit; used for the failure dialog's strings and for redirects,
     * and null until then.
     */
    private Activity currentActivity;

    public void register(PTController ctr) {
        Application application = ctr.getApplication();

        ctr.slotRegister("slot.alc.sync", this);
        application.registerActivityLifecycleCallbacks(this);

        PTActivity.addListener(this);
    }

    /**
     * Undoes register in reverse order, and only when the controller returns an Application;
     * otherwise nothing is removed.
     */
    public void unregister(PTController ctrl) {
        Application app = ctrl.getApplication();
        if (null != app) {
            PTActivity.removeListener(this);

            app.unregisterActivityLifecycleCallbacks(this);
            ctrl.slotUnregister("slot.alc.sync");
        }
    }

    public void beginInit(Activity activity) {
        PTController ctr = PTController.instance();
        // The ad is requested on every call, before the syncStarted check, so repeated calls each
        // request it again while only the first starts a sync; this controller receives the answer
        // in adInfo.
        ctr.getTransfer().requestAd(activity, "init", 0, 0, 0, this);

        if (this.syncStarted) {
            PTLog.info("OAC: is created");
            return;
        }

        this.syncStarted = true;
        // The activity becomes the init listener only if none is set and it implements
        // PTInitCallBack.
        if (ctr.getInitListener() == null && activity instanceof PTInitCallBack) {
            ctr.setInitListener((PTInitCallBack) activity);
        }

        syncState.reset();
        // True only when no config is stored yet; handleSyncResult then sends a statistics event
        // on success or shows a failure dialog on failure.
        ctr.isAuthorize = !AasConfig.hasStoredConfig(activity);

        currentActivity = activity;
        this.startSync(activity);

        PTActivity.showLoading(activity, "dalnelix_message_for_syns_loading");
    }

    private void startSync(Activity activity) {
        PTController ctr = PTController.instance();
        SyncState progress = syncState;

        // Marks one step in total; handleSyncResult adds one finished step after a failed sync or
        // a successful ctr.init, so with no other changes it reads 1 of 1 and isComplete turns
        // true.
        progress.addProgress(1);
        progress.setMessage("Sync the settings");

        new SlotSyncThread(this, activity, ctr).start();
    }

    @Override
    public void slotHandled(String slot, Map<String, Object> args) {
        switch (slot) {
            case "slot.alc.sync": {
                handleSyncResult(args);
            }
            break;
        }
    }

    private void handleSyncResult(Map<String, Object> map) {
        PTController ctr = PTController.instance();
        SyncState progress = syncState;
        AasConfig client = (AasConfig) map.get("arg.return");

        ctr.aasClient = client;

        boolean success = client != null && client.isAuthorized();

        // Set before the branches so that an adInfo or onAdClicked arriving later can finish
        // start-up.
        syncDone = true;

        Activity activity = (Activity) map.get("arg.activity");
        if (success) {
            // ctr.init can still turn the result into failure; then "Sync complete." is not set
            // and no step is marked finished here, yet the init result below is still acted on.
            success = ctr.init(client, progress);
            if (success) {
                progress.setMessage("Sync complete.");
                progress.addReadyProgress(1);
            }
            // The game flow call depends only on the client's init result, not on whether ctr.init
            // succeeded.
            int initResult = client.getInitResult();
            PTLog.info("dalnelix: client.getInitResult() = " + initResult);
            switch (initResult) {
                case 0:
                    PTController.instance().gameFlowIsWithoutControl(activity);
                    break;
                case 1:
                    PTController.instance().gameFlowIsUnderControl(activity);
                    break;
                default:
                    PTController.instance().gameFlowHasError(activity);
                    break;
            }
            if (ctr.isAuthorize) {
                // 首次安装游戏，初始化成功后，触发游戏流程事件| 定制
                ctr.customEventStatistics("first chushihua");
            }

        } else {
            progress.setMessage("Sync failed!");
            progress.addReadyProgress(1);
            if (ctr.isAuthorize) {
                // The strings come from currentActivity while the dialog is built on the activity
                // from the result map; the button's SyncFailedListener gets this controller.
                Resources resources = currentActivity.getResources();
                String title = resources.getString(R.string.dalnelix_message_for_syns_failed);
                String alterTitle = resources.getString(R.string.dalnelix_title_for_syns_failed_alter_ok_btn);
                DialogInterface.OnClickListener listener = new SyncFailedListener(this);
                new AlertDialog.Builder(activity)
                        .setMessage(title)
                        .setPositiveButton(alterTitle, listener)
                        .create().show();
            }
        }

        // Stored before the finishing checks so that finishInit, here or later, reports this
        // outcome.
        initSuccess = success;

        // finishInit can also be reached from adInfo, onComplete and onAdClicked: here only once the ad info came
        // without a progress form, which is told instead that the load is complete.
        if (showingProgress && PTActivity.getActivity() != null && PTActivity.getActivity().getForm() instanceof MOProgressForm) {
            ((MOProgressForm) PTActivity.getActivity().getForm()).complete(progress);
        } else if (hasInfo && !showingProgress) {
            // Example: if ad info with duration 0 came first, hasInfo is true and showingProgress
            // false, so start-up ends here; if no info has come yet, adInfo finishes it on seeing
            // syncDone.
            finishInit();
        }

        // the announcement is only shown when no update tip was shown
        if(showUpdateTips(client, activity)){

        }else if(showAnnouncement(client, activity)){

        }


    }

    /**
     * With a positive duration, the progress form is shown and finishing is left to onComplete or onAdClicked.
     * Otherwise it finishes here only if the sync already ended; if not, handleSyncResult finishes
     * later.
     */
    @Override
    public void adInfo(Activity activity, AdInfo info) {
        this.clientInfo = info;
        this.hasInfo = true;
        // Cleared on each call, so only the latest info decides whether a form is showing.
        this.showingProgress = false;
        PTActivity.hideLoading();

        // Null info skips both the form and the redirect and goes straight to the syncDone check.
        if (info != null) {
            if (info.getDuration() > 0) {
                showingProgress = true;
                // The "case.progress" extra makes onActivityCreate open MOProgressForm; returning
                // here leaves finishing to that form's callbacks.
                PTActivity.start(activity, "case.progress");
                return;
            } else if (info.isRedirect()) {
                this.redirectToUrl(info);
            }
        }

        if (this.syncDone) {
            finishInit();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PTController ctr = PTController.instance();
        String name = activity.getClass().getName();

        // Only the activity the controller names as main triggers the init check, which may call
        // beginInit before the activity is stored as mainActivity.
        if (name.equals(ctr.getMainActivityName())) {
            PTLog.info("OAC: " + name);
            checkCustomInitState(activity);
            mainActivity = activity;
        }

    }

    /**
     * If the meta-data flag is true, the host app must call beginInit itself. If the package
     * lookup fails or the app has no meta-data, the flag stays false and init starts automatically.
     */
    private void checkCustomInitState(Activity activity) {

        PackageManager packageManager= null;
        boolean isCustomInit = false;
        try {
            packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // No meta-data, or no such key, gives false, since Bundle.getBoolean defaults to
            // false.
            isCustomInit = null != applicationInfo.metaData && applicationInfo.metaData.getBoolean("com.dalnelix.custom.init.state");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(!isCustomInit){
            beginInit(activity);
        }

    }

    @Override
    public boolean onActivityCreate(PTActivity activity, Bundle state) {
        boolean processed = false;
        Intent intent = activity.getIntent();
        String type = intent.getStringExtra("case");
        // Without a "case" extra the activity is left unprocessed.
        if (type == null || type.isEmpty()) {
            PTLog.info("ALC.onCreate: invalid type");
            return processed;
        }

        switch (type) {
            case "case.progress": {
                processed = true;
                // The form gets this controller as listener, the shared SyncState and the latest
                // ad info.
                HashMap<String, Object> params = new HashMap<>();
                params.put("arg.listener", this);
                params.put("arg.progress", syncState);
                params.put("arg.info", clientInfo);
                activity.state(MOProgressForm.class, params);
            }
            break;
        }

        return processed;
    }

    @Override
    public void onActivityResume(PTActivity activity) {
    }

    @Override
    public boolean onActivityNewIntent(PTActivity activity, Intent intent) {
        return false;
    }

    @Override
    public void onActivityDestroy(PTActivity activity) {

    }

    @Override
    public void onComplete(MOProgressForm form, AdInfo info) {
        // Closes the form's activity, redirects only when the info asks for it, and always
        // finishes start-up.
        form.getActivity().dismiss();
        if (info.isRedirect()) {
            redirectToUrl(info);
        }
        finishInit();
    }

    /**
     * Like onComplete, but the sync may still run: then handleSyncResult finishes, the form being gone.
     */
    @Override
    public void onAdClicked(MOProgressForm form, AdInfo info) {
        form.getActivity().dismiss();
        // Unlike onComplete, the redirect is unconditional; redirectToUrl itself skips a null or
        // empty URL.
        redirectToUrl(info);
        showingProgress = false;
        if (syncDone) {
            finishInit();
        }
    }

    /**
     * On failure the controller gets whatever message the sync state holds at that point, such as
     * "Sync failed!".
     */
    private void finishInit() {
        PTActivity.hideLoading();

        PTController ctr = PTController.instance();
        SyncState progress = syncState;

        if (initSuccess) {
            ctr.initSuccess();
        } else {
            ctr.initFailure(progress.getMessage());
        }
    }

    @Override
    public void onActivityPause(PTActivity activity) {

    }

    @Override
    public void onActivityConfigChanged(PTActivity activity, Configuration newConfig) {

    }

    @Override
    public boolean onActivityResult(PTActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    private void redirectToUrl(AdInfo info) {
        Activity activity = currentActivity;

        if (activity == null) {
            PTLog.info("redirect - invalid activity.");
            return;
        }

        String url = info.getUrl();

        if (url != null && !url.isEmpty()) {
            MOUtil.openUrl(activity, url);
        }
    }

    /**
     * Chooses by "dalnelix_tip_logic_type": "tips" shows an alert whose buttons open the link or
     * cancel, "update" shows UpdateTipDialog, and any other value shows nothing; returns whether a
     * dialog was shown.
     */
    public boolean showUpdateTips(AasConfig client, Activity activity) {
        String type = "";
        boolean shown = false;
        if (client == null) {
            PTLog.info("dalnelix: showUpdateTips client == null");
            return shown;
        }

        if (activity == null) {
            PTLog.info("dalnelix: showUpdateTips ac == null");
            return shown;
        }
        type = client.getValue("dalnelix_tip_logic_type");

        if ("tips".equals(type)) {
            String title = client.getValue("dalnelix_tip_logic_title");
            String content = client.getValue("dalnelix_tip_logic_content");
            String btn_ok = client.getValue("dalnelix_tip_logic_ok_btn_title");
            String btn_cancel = client.getValue("dalnelix_tip_logic_cancle_btn_title");
            String ok_link = client.getValue("dalnelix_tip_logic_link");
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(btn_ok, new OpenLinkListener(this, ok_link, activity))
                    .setNegativeButton(btn_cancel, new CancelTipListener(this))
                    .create().show();
            shown = true;
        } else if ("update".equals(type)) {
            String title = client.getValue("dalnelix_tip_logic_title");
            String content = client.getValue("dalnelix_tip_logic_content");
            String btn_ok = client.getValue("dalnelix_tip_logic_ok_btn_title");
            String ok_link = client.getValue("dalnelix_tip_logic_link");
            shown = true;
            UpdateTipDialog updateTipDialog = new UpdateTipDialog(activity, title, content, btn_ok, ok_link);
            updateTipDialog.show();
        }
        return shown;
    }

    public boolean showAnnouncement(AasConfig client, Activity activity) {
        String announcementEnable = "";
        boolean shown = false;
        if (client == null) {
            PTLog.info("dalnelix: showUpdateTips client == null");
            return shown;
        }

        if (activity == null) {
            PTLog.info("dalnelix: showUpdateTips ac == null");
            return shown;
        }
        announcementEnable = client.getValue("dalnelix_announcement_enable");

        PTLog.info("dalnelix: showAnnouncement  announcementEnable = "+announcementEnable);

        if ("Y".equals(announcementEnable)) {
            shown = true;
            AnnouncementDialog announcementDialog = new AnnouncementDialog(activity);
            announcementDialog.show();
        }

        return shown;
    }


    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
