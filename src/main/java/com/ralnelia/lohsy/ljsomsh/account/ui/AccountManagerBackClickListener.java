/*
 * Forwards a click on its view to the account manager form's onBackPressed, so it shares that back
 * handling.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountManagerBackClickListener implements View.OnClickListener {
	
	final AccountManagerForm form;

	AccountManagerBackClickListener(AccountManagerForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.onBackPressed();
	}
}
