/*
 * Lists the saved users with buttons to add, enter, open settings and pause, plus a hidden close
 * button. With "arg.auto" set to true, it counts down five seconds on the enter button and then
 * logs in the first user. The countdown is driven by a daemon Timer running UsersCountdownTask and
 * by the "slot.appin.timer" slot, which calls onTimer. onPause stops the countdown once and
 * restores the normal button layout, and every navigation runs it first. onStop unregisters the
 * slot and cancels the timer.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;
import com.ralnelia.lohsy.dalnelix.AuthListener;
import com.ralnelia.lohsy.dalnelix.MOAuth;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.dalnelix.SlotListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class UsersForm extends FullScreenDialog implements AuthListener, PTConstants, SlotListener {
    /**
     * Once true, it is never reset, so onPause changes the UI only on its first call.
     */
    private boolean mPaused;
    /**
     * Seconds left on the countdown: 5 in auto mode and 0 otherwise, and set to 0 again by
     * onPause.
     */
    private int mSeconds;
    private Timer mTimer;
    private Button mPause;
    private Button mSetting;
    private Button mEnter;

    public UsersForm(PTActivity activity, HashMap<String, Object> args) {
        super(activity);
        Context context = getContext();
        setContentView(R.layout.dalnelix_form_users);

        Object autoValue = args.get("arg.auto");
        // Any value that is missing or not a Boolean counts as false.
        boolean auto = (autoValue != null && autoValue instanceof Boolean) ? ((Boolean) autoValue) : false;
        mSeconds = auto ? 5 : 0;

        ImageButton btn;

        btn = (ImageButton) findViewById(R.id.dalnelix_id_add);
        btn.setOnClickListener(new UsersAddListener(this));

        btn = (ImageButton) findViewById(R.id.dalnelix_id_close);
        btn.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new UsersCloseListener(this));

        ListView lv = (ListView) findViewById(R.id.dalnelix_lv_items);
        lv.setAdapter(new UsersAdapter());
        lv.setOnItemClickListener(new UsersItemClickListener(this));

        mPause = (Button) findViewById(R.id.dalnelix_id_pause);
        mPause.setVisibility(auto ? View.VISIBLE : View.INVISIBLE);
        mPause.setOnClickListener(new UsersPauseListener(this));

        Plugin plugin = Plugin.getInstance();
        boolean visible = plugin.isSettingVisible();
        mSetting = (Button) findViewById(R.id.dalnelix_id_setting);
        // When isSettingVisible() is true the setting button is always hidden; otherwise it is
        // shown only outside auto mode.
        if(visible)
            mSetting.setVisibility(View.INVISIBLE);
        else
            mSetting.setVisibility(auto ? View.INVISIBLE : View.VISIBLE);
        mSetting.setOnClickListener(new UsersSettingListener(this));

        mEnter = (Button) findViewById(R.id.dalnelix_id_enter);
        // Auto mode shows the formatted countdown text starting at 5, and otherwise the plain
        // enter text, with the button stretched to full width when isSettingVisible() is true.
        if (auto) {
            mEnter.setText(MOUtil.getFormattedString(context, "dalnelix_str_list_form_btn_enter_s", mSeconds));
        } else {
            if(visible){
                //enter범위를 크게 한다
                ViewGroup.LayoutParams param = mEnter.getLayoutParams();
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mEnter.setLayoutParams(param);
            }
            mEnter.setText(MOUtil.getStringResource(context, "dalnelix_str_list_form_btn_enter"));
        }
        mEnter.setOnClickListener(new UsersEnterListener(this));

        // Registers this form as AuthListener so that authLoginSuccess can pass a provider login
        // on to Plugin.
        plugin.authAllProviders(activity, this);

        PTController mgr = PTController.instance();
        // Registers this form as the handler of "slot.appin.timer", which slotHandled turns into
        // onTimer calls; onStop removes it.
        mgr.slotRegister("slot.appin.timer", this);

        if (auto) {
            UsersCountdownTask task = new UsersCountdownTask(this, mgr);
            mTimer = new Timer(true);
            // The first tick comes after one second and then once a second, on a daemon thread so
            // the timer does not keep the process alive.
            mTimer.schedule(task, 1000, 1000);
        }
    }

    final void onAdd() {
        onPause();
        getActivity().state(LoginForm.class, true);
    }

    final void onClose() {
        onPause();
        getActivity().dismiss();

        Plugin plugin = Plugin.getInstance();
        plugin.cancelLogin();
    }

    /**
     * The tapped position is passed to Plugin.getUserAt, and the resulting user goes to
     * AccountForm under "arg.user".
     */
    final void onItem(int pos) {
        onPause();

        Plugin plugin = Plugin.getInstance();
        PTUser user = plugin.getUserAt(pos);
        HashMap<String, Object> args = new HashMap<>();
        args.put("arg.user", user);
        getActivity().state(AccountForm.class, args, true);
    }

    final void onSetting() {
        onPause();
        getActivity().state(SettingForm.class, true);
    }

    @Override
    public void authLoginSuccess(MOAuth auth) {
        Plugin plugin = Plugin.getInstance();
        plugin.startAuthLogin(getActivity(), auth);
    }

    @Override
    public void authLoginCancelled(MOAuth auth) {

    }

    @Override
    public void authLoginFailure(MOAuth auth, PTError error) {

    }

    @Override
    public void authLogoutSuccess(MOAuth auth){
        PTLog.info("dalnelix:authLogoutSuccess");
    }

    @Override
    public void authLogoutFailure(MOAuth auth, PTError error){

    }

    @Override
    public void onBackPressed() {
        // A back press only stops the countdown; it does not leave the form.
        onPause();
    }

    public void onEnter() {
        onPause();
        Plugin plugin = Plugin.getInstance();
        int cnt = plugin.getUserCount();
        // Only the first user is logged in, and nothing happens when there are no users or
        // getUserAt(0) returns null.
        if (1 <= cnt) {
            PTUser user = plugin.getUserAt(0);
            if (user != null) {
                plugin.startUserLogin(getActivity(), user);
            }
        }
    }

    /**
     * The mPaused guard makes repeated calls harmless, because the timer is cancelled and the
     * buttons are reset just once.
     */
    public void onPause() {
        if (!mPaused) {
            mPaused = true;
            mSeconds = 0;
            mPause.setVisibility(View.INVISIBLE);
            Plugin plugin = Plugin.getInstance();
            boolean visible = plugin.isSettingVisible();
            Button enter = mEnter;
            if(visible){
                //범위를크게한다
                mSetting.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams param = enter.getLayoutParams();
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                enter.setLayoutParams(param);
            }else
                mSetting.setVisibility(View.VISIBLE);

            // mTimer is null when the form did not start in auto mode or after onStop has run, so
            // there is nothing to cancel then.
            if (mTimer != null)
                mTimer.cancel();
            enter.setText(MOUtil.getStringResource(getContext(), "dalnelix_str_list_form_btn_enter"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // The slot is unregistered and the timer cancelled before super.onStop, so no tick arrives
        // after the form stops.
        PTController mgr = PTController.instance();
        mgr.slotUnregister("slot.appin.timer");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onStop();
        PTLog.info("LV.onStop");
    }

    public void onTimer() {
        // From 5, the fifth call brings mSeconds to 0, shows 0 and calls onEnter, whose onPause
        // cancels the timer and sets mSeconds to 0.
        --mSeconds;
        mEnter.setText(MOUtil.getFormattedString(getContext(), "dalnelix_str_list_form_btn_enter_s", mSeconds));
        if (mSeconds < 1) {
            onEnter();
        }
    }

    @Override
    public void slotHandled(String slot, Map<String, Object> args) {
        // Slots other than "slot.appin.timer" are ignored.
        switch (slot) {
            case "slot.appin.timer":
                onTimer();
                break;
        }
    }
}
