/*
 * Keeps the TermsForm it was built with and calls its onLink1 on each click, whatever the view.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;

/**
 * Forwards a click to the terms form's first-link handler.
 */
class TermsOfServiceListener implements View.OnClickListener
{
	final TermsForm form;
	
	TermsOfServiceListener(TermsForm form)
	{
		this.form = form;
	}
	
	@Override
	public void onClick(View v)
	{
		form.onLink1();
	}
}
