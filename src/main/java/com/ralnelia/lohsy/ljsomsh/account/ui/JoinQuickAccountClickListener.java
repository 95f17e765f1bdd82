/*
 * Asks the join form for a quick account when its view is clicked, through getQuickAccount.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class JoinQuickAccountClickListener implements View.OnClickListener {

	final JoinForm form;

	JoinQuickAccountClickListener(JoinForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.getQuickAccount();
	}

}
