/*
 * Chooses an automatic login path: if the plugin holds a user at index 0, that user logs in by
 * token; otherwise the form starts a Google login.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.PTUser;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class AutoLoginRunnable implements Runnable {
	
	final AutomaticLoginForm form;

	AutoLoginRunnable(AutomaticLoginForm form) {
		this.form = form;
	}

	@Override
	public void run() {
		
		Plugin plugin = Plugin.getInstance();
		PTUser user0 = plugin.getUserAt(0);
		
		if(user0 != null){
			form.automaticTokenLogin(form.getActivity(), user0);
			
		}else{
			form.autoLoginWithGoogle(form.getActivity());
		}
	}

}
