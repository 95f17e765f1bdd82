/*
 * Forwards a click on its view to the about form's back handling, as if back were pressed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {

	final AboutForm form;
	
	AboutBackClickListener(AboutForm form){
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.onBackPressed();
	}

}
