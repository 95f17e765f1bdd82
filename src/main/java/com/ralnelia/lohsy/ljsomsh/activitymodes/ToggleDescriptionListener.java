/*
 * Shows the description panel, or hides it when the dialog's desIsAppeared flag is true. It reads
 * the flag but never changes it, so the result depends only on the value the dialog last set.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.view.View;
import android.widget.RelativeLayout;

/*internal*/ 
class ToggleDescriptionListener implements View.OnClickListener {

	final ActivityMode1 mode;
	final RelativeLayout layout;
	ToggleDescriptionListener(ActivityMode1 mode, RelativeLayout layout)
	{
		this.mode = mode;
		this.layout = layout;
		
	}
	public void onClick(View view) {
		if(mode.desIsAppeared) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);

		}
	}
	
}
