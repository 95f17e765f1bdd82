/*
 * Runs a token login for one user off the calling thread, then posts the result code, activity,
 * user ID and an optional automatic-login flag to the controller.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;

class LoginTokenThread extends Thread {
	final Plugin plugin;
	final PTUser user;
	final PTActivity activity;
	final boolean automaticLogin;

	LoginTokenThread(Plugin plugin, PTUser user, PTActivity activity, boolean automaticLogin) {
		this.plugin = plugin;
		this.user = user;
		this.activity = activity;
		this.automaticLogin = automaticLogin;
	}

	@Override
	public void run() {
		PassportClient passportClient = this.plugin.config;

		HashMap<String, Object> extras = new HashMap<String, Object>();
		// The login call gets the same map, and the keys added below overwrite any it sets.
		int result = passportClient.loginByToken(extras, this.user);
		extras.put("arg.return", result);
		extras.put("arg.activity", activity);
		extras.put("svc.user", this.user.getID());
		// When not automatic, this key is left out rather than set to false.
		if (this.automaticLogin) {
			extras.put("arg.automatic.login", true);
		}
		PTController.instance().slotMessage("slot.appin.token", extras);
	}
}
