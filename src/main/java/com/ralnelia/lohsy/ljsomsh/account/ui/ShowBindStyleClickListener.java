/*
 * Opens the choice of bind account style on the account manager form when its view is clicked,
 * through showSelectBindAccountStyle.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

/**
 * AccountManagerForm에서 bindstyle 보여주는 시 리스너
 * 
 * @see AccountManagerForm
 * 
 */

class ShowBindStyleClickListener implements View.OnClickListener {
	
	final AccountManagerForm form;
	
	ShowBindStyleClickListener(AccountManagerForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.showSelectBindAccountStyle();		
	}
	
}
