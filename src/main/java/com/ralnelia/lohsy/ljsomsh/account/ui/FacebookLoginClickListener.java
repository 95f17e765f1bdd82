/*
 * Starts a Facebook login on the stored activity when clicked, then records the "fblogin" event
 * through PTController on every click, after the login call returns.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

class FacebookLoginClickListener implements View.OnClickListener {
	
	final LoginForm form;
	final PTActivity activity;
	
	FacebookLoginClickListener(LoginForm form, PTActivity activity){
		this.form = form;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		form.loginWithFacebook(activity);
		PTController pt=PTController.instance();
		pt.customEventStatistics("fblogin");
	}
	
}
