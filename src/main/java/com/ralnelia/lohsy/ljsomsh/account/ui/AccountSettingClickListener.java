/*
 * Relays a click on its view to the account form's settings action through onSetting.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AccountSettingClickListener implements View.OnClickListener {
	
	final AccountForm form;

	AccountSettingClickListener(AccountForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.onSetting();
	}
}
