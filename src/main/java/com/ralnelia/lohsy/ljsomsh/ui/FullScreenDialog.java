/*
 * Non-cancelable dialog tied to a PTActivity, which getActivity returns. The one-argument
 * constructor also removes the title bar and clears the decor padding. The themed constructor does
 * neither.
 */
package com.ralnelia.lohsy.ljsomsh.ui;

import android.app.Dialog;
import android.view.Window;

public class FullScreenDialog extends Dialog {
	private PTActivity mActivity;
	
	public FullScreenDialog(PTActivity activity) {
		super(activity);
		mActivity = activity;	
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setCancelable(false);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
	}
	
	public FullScreenDialog(PTActivity activity, int theme) {
		super(activity, theme);
		mActivity = activity;	
		setCancelable(false);
	}
	
	public PTActivity getActivity() {
		return mActivity;
	}
	
	@Override
	public void show() {
		super.show();
	}
}
