package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class FindPasswordClickListener2 implements View.OnClickListener {
	
	final LoginForm form;
	
	FindPasswordClickListener2(LoginForm form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.findPassword();
		
	}
}
