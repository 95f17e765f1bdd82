/*
 * Relays a click on its view to the login form's bindCaltanixAccount action.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class BindCaltanixClickListener implements View.OnClickListener {
	
	final LoginForm form;

	BindCaltanixClickListener(LoginForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.bindCaltanixAccount();
	}
	
}
