/*
 * Logs in the user that was bound at construction when the view is clicked.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class LoginPluginClickListener implements View.OnClickListener {

	final LoginForm form;
	final Plugin plugin;
	final PTUser user;
	
	LoginPluginClickListener(LoginForm form, Plugin plugin, PTUser user){
		this.form = form;
		this.plugin = plugin;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the plugin holds no users or the bound user is null; both conditions
		// must hold before startUserLogin is called.
		if(1 <= plugin.getUserCount() && user != null){
			plugin.startUserLogin(form.getActivity(), user);
		}
	}
	
}
