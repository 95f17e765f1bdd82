/*
 * Forwards a click on its view to the join form's onBackPressed back handling.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class JoinBackClickListener implements View.OnClickListener {

	final JoinForm form;
	
	JoinBackClickListener(JoinForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.onBackPressed();
	}

}
