/*
 * Has the account manager form show its switch-account form when its view is clicked, by calling
 * showSwitchAccountForm.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

/**
 * AccountManagerForm에서 Switch창을 보여주는 시 리스너
 * 
 * @see AccountManagerForm
 * 
 */

class ShowSwitchAccountClickListener implements View.OnClickListener {
	
	final AccountManagerForm form;
	
	ShowSwitchAccountClickListener(AccountManagerForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.showSwitchAccountForm();
	}
	
}
