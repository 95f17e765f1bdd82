/*
 * Relays a click on its view to the account form's bind action through onBind.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountBindClickListener implements View.OnClickListener {
	
	final AccountForm form;

	AccountBindClickListener(AccountForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.onBind();
	}
}
