/*
 * On click, starts guest login through the login form, then counts the click as a "guestlogin"
 * event in PTController statistics.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

class GuestLoginClickListener implements View.OnClickListener {
	
	final LoginForm form;
	
	GuestLoginClickListener(LoginForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.onGuest();	
		PTController pt=PTController.instance();
		pt.customEventStatistics("guestlogin");
	}
	
}
