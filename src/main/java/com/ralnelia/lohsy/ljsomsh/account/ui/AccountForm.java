/*
 * Shows the account screen for the user passed in the params map under "arg.user". The icon,
 * title, name colour and buttons change with whether that user is a guest or quick account, and
 * with whether the activity runs the "case.user.center" case. The package-level onLogout, onBind,
 * onSetting, onEnter and onClose methods carry out the actions, either by moving the hosting
 * activity to another form or by handing off to the Plugin singleton. If the parameter is not a
 * PTUser, the constructor only logs: no view is wired and mUser stays null.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTLogoutCallBack;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.dalnelix.R;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;
import com.ralnelia.lohsy.ljsomsh.ui.FullScreenDialog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

/**
 * 账号界面：显示当前用户，提供登入、绑定、注销和设置
 */
public class AccountForm extends FullScreenDialog implements PTConstants {
	// 用户
	private PTUser mUser;

	// 构造方法
	public AccountForm(PTActivity activity, HashMap<String, Object> params) {
		super(activity);

		Context context = getContext();
		setContentView(R.layout.dalnelix_form_account);
		// 从参数中取得用户
		Object userParam = params.get("arg.user");
		// A missing key or any value that is not a PTUser falls through to the log-only branch at
		// the end.
		if (userParam != null && userParam instanceof PTUser) {
			PTUser pUser = (PTUser) userParam;
			
			// Calling equals on the literal keeps this false, rather than throwing, when getCase()
			// returns null.
			boolean isUserCenter = "case.user.center".equals(activity.getCase());
			
			mUser = pUser;

			// mode is true for guest and quick accounts. It picks the second name colour and shows
			// Bind in place of Logout.
			boolean mode = (pUser.isGuestAccount() || pUser.isQuickAccount());

			// Image
			{
				// back
				ImageButton backBtn = (ImageButton) findViewById(R.id.dalnelix_id_back);
				// The user-center case hides back and shows close, and every other case does the
				// reverse, so exactly one of the two is visible.
				backBtn.setVisibility(isUserCenter ? View.INVISIBLE : View.VISIBLE);
				backBtn.setOnClickListener(new AccountBackClickListener(this));

				ImageButton closeBtn = (ImageButton) findViewById(R.id.dalnelix_id_close);
				closeBtn.setVisibility(isUserCenter ? View.VISIBLE : View.INVISIBLE);
				closeBtn.setOnClickListener(new AccountFloatClickListener(this, context));

				TextView mTitle = (TextView) findViewById(R.id.dalnelix_tv_title);
				// Guest is tested before quick, so a user flagged as both gets the guest title.
				mTitle.setText((mUser.isGuestAccount()) ? MOUtil.getStringResource(context, "dalnelix_str_account_form_title_guest")
						: ((mUser.isQuickAccount())) ? MOUtil.getStringResource(context, "dalnelix_str_account_form_title_ta") : MOUtil
								.getStringResource(context, "dalnelix_str_account_form_title_mo"));

				// User
				ImageView user = (ImageView) findViewById(R.id.dalnelix_iv_icon);

				if (mUser.isGuestAccount()) {
					user.setImageResource(R.drawable.dalnelix_caltanix_icon_g_120);
				} else if (mUser.isQuickAccount()) {
					// A quick account that is neither Facebook-bound nor Google gets no image set
					// here.
					if (mUser.isFacebookBound()) {
						// 如果是绑定了facebook的用户
						user.setImageResource(R.drawable.dalnelix_facebook_icon_120);
					} else if (mUser.isGoogleAccount()) {
						user.setImageResource(R.drawable.dalnelix_google_icon_120);
					}
				} else {
					user.setImageResource(R.drawable.dalnelix_caltanix_icon_120);
				}
			}

			// Text
			{
				int color = MOUtil.getColorResource(context,
						mode ? "dalnelix_view_list_item_name_cr2" : "dalnelix_view_list_item_name_cr1");

				TextView user = (TextView) findViewById(R.id.dalnelix_tv_user);
				user.setTextColor(color);
				// set user name
				user.setText(MOUtil.getAccountDisplayName(context, mUser));
			}

			// Buttons
			{
				// 注销用户
				Button logout = (Button) findViewById(R.id.dalnelix_id_logout);
				// Logout and Bind are exclusive: a guest user (mode true) sees Bind but not
				// Logout, and a regular account sees the reverse.
				logout.setVisibility((mode) ? View.INVISIBLE : View.VISIBLE);
				logout.setOnClickListener(new AccountLogoutClickListener(this));

				// 绑定用户
				Button bind = (Button) findViewById(R.id.dalnelix_id_bind);
				bind.setVisibility((mode) ? View.VISIBLE : View.INVISIBLE);
				bind.setOnClickListener(new AccountBindClickListener(this));

				Button enter = (Button) findViewById(R.id.dalnelix_id_enter);
				enter.setVisibility(isUserCenter ? View.INVISIBLE : View.VISIBLE);
				enter.setOnClickListener(new AccountEnterClickListener(this));

				boolean isSettingShow = Plugin.getInstance().isSettingVisible();
				// 设置
				Button setting = (Button) findViewById(R.id.dalnelix_id_setting);
				// Setting shows only in the user-center case when the plugin reports settings as
				// not visible. When it reports them visible, Setting is hidden and whichever of
				// Bind or Logout is showing is widened to full width.
				if(isUserCenter) {
					if(isSettingShow) {
						setting.setVisibility(View.INVISIBLE);
						if(mode) {
							ViewGroup.LayoutParams bindParams = bind.getLayoutParams();
							bindParams.width = ViewGroup.LayoutParams.FILL_PARENT; 
							bind.setLayoutParams(bindParams);
						}else {
							ViewGroup.LayoutParams logoutParams = logout.getLayoutParams();
							logoutParams.width = ViewGroup.LayoutParams.FILL_PARENT; 
							logout.setLayoutParams(logoutParams);
						}
					}else {
						setting.setVisibility(View.VISIBLE);
					}
				}else {
					setting.setVisibility(View.INVISIBLE);
				}
				setting.setOnClickListener(new AccountSettingClickListener(this));
			}
		} else {
			PTLog.info("AccountForm.<init>: invalid user");
		}
	}

	// 注销
	final void onLogout() {
		// Removes the current user by ID and saves the list, then moves to UsersForm if any users
		// remain or to LoginForm if none do, and finally tells the game which ID logged out.
		PTActivity activity = getActivity();

		// 从插件中清除用户
		String id = mUser.getID();

		Plugin plugin = Plugin.getInstance();

		plugin.removeUser(id);

		// The shortened list is saved before the count check below decides which form comes next.
		plugin.saveUsers(activity); // 持久化用户

		// 如果用户列表中还有用户那么转到选择用户界面
		if (plugin.getUserCount() > 0) {
			// Both branches clear the activity before moving on; only the target form differs.
			activity.clear();

			// 转到账号列表
			activity.state(UsersForm.class);
		} else {
			activity.clear();

			// 转到账号登陆
			activity.state(LoginForm.class);
		}

		// 给游戏返回通知
		PTLogoutCallBack listener = PTController.instance().getLogoutListener();

		// The game is told only after navigation, using the ID captured before removal; with no
		// listener registered, the method just logs.
		if (listener == null) {
			PTLog.info("LoginView.guestLogin: invalid listener");
		} else {
			if (listener != null)
				listener.logoutSuccess(id);
		}
	}

	// 绑定
	final void onBind() {
		PTActivity activity = getActivity();

		HashMap<String, Object> params = new HashMap<String, Object>();

		// The same user object is forwarded under "arg.user", the key this form reads in its own
		// constructor.
		params.put("arg.user", mUser); // 注意：传入用户

		activity.state(BindForm.class, params, true); // 转到绑定界面
	}

	final void onSetting() {
		PTActivity activity = getActivity();
		activity.state(SettingForm.class, true);
	}

	// 登入
	final void onEnter() {
		PTController control = PTController.instance();

		// Login starts only when the controller has a login listener; otherwise the method logs
		// and the screen stays unchanged.
		if (control.getLoginListener() == null) {
			PTLog.info("LoginView.login: invalid listener");
		} else {
			Plugin plugin = Plugin.getInstance();

			plugin.startUserLogin(getActivity(), mUser);
		}
	}

	// 关闭
	final void onClose() {
		getActivity().dismiss();
	}

	// 返回按键事件
	@Override
	public void onBackPressed() {
		PTActivity activity = getActivity();
		// When the activity reports it cannot go back, the key press is ignored and the dialog
		// stays open.
		if (activity.canBack()) {
			activity.back();
		}
	}

}
