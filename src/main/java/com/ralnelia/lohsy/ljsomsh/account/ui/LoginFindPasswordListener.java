/*
 * Forwards every click to LoginForm.findPassword, whatever view was clicked.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class LoginFindPasswordListener implements View.OnClickListener {
	
	final LoginForm form;
	
	LoginFindPasswordListener(LoginForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.findPassword();
		
	}
}
