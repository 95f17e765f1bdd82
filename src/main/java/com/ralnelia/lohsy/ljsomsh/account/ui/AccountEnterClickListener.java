/*
 * Relays a click on its view to the account form's enter action through onEnter.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountEnterClickListener implements View.OnClickListener {
	
	final AccountForm form;

	AccountEnterClickListener(AccountForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.onEnter();
	}
	
}
