/*
 * Closes the login form through onClose when its view is clicked.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {

	final LoginForm form;
	
	LoginCloseClickListener(LoginForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.onClose();
	}

}
