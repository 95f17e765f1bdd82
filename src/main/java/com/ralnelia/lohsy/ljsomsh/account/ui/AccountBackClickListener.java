/*
 * Routes a click on its view to the account form's onBackPressed, so it reuses the same back
 * handling.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountBackClickListener implements View.OnClickListener {

	final AccountForm form;

	AccountBackClickListener(AccountForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.onBackPressed();
	}
}
