/*
 * Hides the description panel with GONE, so it takes no layout space; the dialog's desIsAppeared
 * flag is left as it was.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import android.view.View;
import android.widget.RelativeLayout;

/*internal*/
class HideDescriptionListener implements View.OnClickListener {

	final ActivityMode1 mode;
	final RelativeLayout layout;
	HideDescriptionListener(ActivityMode1 mode, RelativeLayout layout)
	{
		this.mode = mode;
		this.layout = layout;
		
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
	}

}
