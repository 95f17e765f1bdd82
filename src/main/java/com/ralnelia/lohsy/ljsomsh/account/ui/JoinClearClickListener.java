/*
 * Empties all four join form fields when its view is clicked: the user name, both password entries
 * and the email.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class JoinClearClickListener implements View.OnClickListener {

	final JoinForm form;
	
	JoinClearClickListener(JoinForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.mETUser.setText("");
		form.mETPwd1.setText("");
		form.mETPwd2.setText("");
		form.mETEmail.setText("");
	}
}
