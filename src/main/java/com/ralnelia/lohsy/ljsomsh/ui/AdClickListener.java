/*
 * Forwards each click on the ad button to the owning MOProgressForm's onAdPressed handler.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.view.View;

class AdClickListener implements View.OnClickListener
{
	final MOProgressForm form;

	AdClickListener(MOProgressForm form)
	{
		this.form = form;
	}

	public void onClick(View v)
	{
		this.form.onAdPressed();
	}
}
