/*
 * Starts a Google login on the stored activity when clicked, then records the "gplogin" event
 * through PTController on every click, after the login call returns.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

class GoogleLoginClickListener implements View.OnClickListener {
	
	final LoginForm form;
	final PTActivity activity;
	
	GoogleLoginClickListener(LoginForm form, PTActivity activity){
		this.form = form;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		form.loginWithGoogle(activity);		
		PTController pt=PTController.instance();
		pt.customEventStatistics("gplogin");
	}
	
}
