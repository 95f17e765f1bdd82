/*
 * Forwards a click on its view to the login form's onBackPressed back handling.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

	final LoginForm form;
	
	LoginBackClickListener(LoginForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.onBackPressed();
	}

}
