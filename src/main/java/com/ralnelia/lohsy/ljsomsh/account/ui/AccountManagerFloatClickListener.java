/*
 * Follows the same click flow as the account form's float listener, but for the account manager
 * form: the shared PTController first enables the floating window for the stored context, then the
 * form is closed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.PTController;

/**
 * 회원센터 정보 창 创 悬浮窗口 버 틀을 클릭하는 시 리스너 
 * 
 * @see AccountManagerForm
 * 
 */

class AccountManagerFloatClickListener implements View.OnClickListener {
	
	final AccountManagerForm form;
	final Context context;
	
	AccountManagerFloatClickListener(AccountManagerForm form,Context context) {
		this.form=form;
		this.context=context;
	}
	
	@Override
	public void onClick(View v) {
		PTController.instance().enableFloatWondowToShow(context);		
		form.onClose();		
	}
	
}
