/*
 * Click handler that forwards every click on its view to the form's onClose.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.view.View;

class CloseClickListener
	implements View.OnClickListener
{
	final MOWebForm form;
	
	CloseClickListener(MOWebForm aForm) {
		form = aForm;
	}
	
	@Override
	public void onClick(View aView) {
		form.onClose();
	}
	
}
