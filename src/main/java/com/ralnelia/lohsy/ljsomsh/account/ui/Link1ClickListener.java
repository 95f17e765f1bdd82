package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

/**
 * Forwards a click to the terms form's first-link handler.
 */
class Link1ClickListener implements View.OnClickListener
{
	final TermsForm form;
	
	Link1ClickListener(TermsForm form)
	{
		this.form = form;
	}
	
	@Override
	public void onClick(View v)
	{
		form.onLink1();
	}
}
