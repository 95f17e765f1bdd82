/*
 * Forwards a click to the TermsForm it was built with by calling that form's onClose.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final TermsForm form;
	
	CloseClickListener(TermsForm form)
	{
		this.form = form;
	}
	
	@Override
	public void onClick(View v)
	{
		form.onClose();
	}
}
