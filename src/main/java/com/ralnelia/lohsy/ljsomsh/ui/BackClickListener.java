/*
 * Click handler that forwards every click on its view to the form's onBack.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.view.View;

class BackClickListener
	implements View.OnClickListener
{
	final MOWebForm form;
	
	BackClickListener(MOWebForm aForm) {
		form = aForm;
	}
	
	@Override
	public void onClick(View aView) {
		form.onBack();
	}
	
}
