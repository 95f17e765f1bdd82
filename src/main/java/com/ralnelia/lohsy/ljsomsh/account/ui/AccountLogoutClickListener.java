/*
 * Relays a click on its view to the account form's logout action through onLogout.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountLogoutClickListener implements View.OnClickListener {
	
	final AccountForm form;

	AccountLogoutClickListener(AccountForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {

		form.onLogout();
	}
	
}
