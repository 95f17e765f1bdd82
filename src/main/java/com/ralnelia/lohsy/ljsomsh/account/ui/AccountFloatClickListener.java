/*
 * Handles a click in the account form by asking the shared PTController to allow the floating
 * window for the stored context.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

/**
 * 회원센터 창 悬浮窗口 버 틀을 클릭하는 시 리스너 
 * 
 * @see AccountForm
 * 
 */

class AccountFloatClickListener implements View.OnClickListener {
	
	final AccountForm form;
	final Context context;
	
	AccountFloatClickListener(AccountForm form, Context context) {
		this.form=form;
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		// This runs before the form closes, and it uses the context given at construction rather
		// than the clicked view's.
		PTController.instance().enableFloatWondowToShow(context);		
		form.onClose();		

	}
	
}
