/*
 * Validates the join form's fields on submit and hands them to the form's join only when all of
 * them pass. The checks run in a fixed order and stop at the first failure, which shows one info
 * resource and records a "joinfail" event. A "join" event is recorded first on every click. The
 * password reaches join as its md5 digest, never as typed.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.content.Context;
import android.view.View;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTController;

class JoinSubmitClickListener implements View.OnClickListener {

	final JoinForm form;
	final Context context;
	
	JoinSubmitClickListener(JoinForm form, Context context){
		this.form = form;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Only the account is trimmed; passwords and email keep surrounding spaces, so "abc " and
		// "abc" as passwords do not match.
		String account = form.mETUser.getText().toString().trim();
		String pwd1 = form.mETPwd1.getText().toString();
		String pwd2 = form.mETPwd2.getText().toString();
		String email = form.mETEmail.getText().toString();		
		PTController pt=PTController.instance();
		pt.customEventStatistics("join");
		if(account == null || account.isEmpty()){
			MOUtil.showInfoResource(context, "dalnelix_str_i_acc_new_empty");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(!MOUtil.isAlphanumeric(account)){
			MOUtil.showInfoResource(context, "dalnelix_str_i_invalid_acc");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(pwd1 == null || pwd1.isEmpty()){
			MOUtil.showInfoResource(context, "dalnelix_str_i_pwd_empty");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(!MOUtil.isLengthAtLeast6(pwd1)){
			MOUtil.showInfoResource(context, "dalnelix_str_i_pwd1_invalid");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(pwd2 == null || pwd2.isEmpty()){
			MOUtil.showInfoResource(context, "dalnelix_str_i_pwd2_empty");
			pt.customEventStatistics("joinfail");
			return;
		}
		// The comparison is exact and case-sensitive, so "Secret1" against "secret1" fails here.
		if(!pwd1.equals(pwd2)){
			MOUtil.showInfoResource(context, "dalnelix_str_i_pwd2_n_match");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(email == null || email.isEmpty()){
			MOUtil.showInfoResource(context, "dalnelix_str_i_email_empty");
			pt.customEventStatistics("joinfail");
			return;
		}
		if(!MOUtil.isValidEmail(email)){
			MOUtil.showInfoResource(context, "dalnelix_str_i_email_invalid");
			pt.customEventStatistics("joinfail");
			return;
		}
		// The digest replaces pwd1 and must pass isHexDigest32 before join is called; otherwise a
		// generic account-or-password error is shown.
		pwd1 = MOUtil.md5(pwd1);
		if(!MOUtil.isHexDigest32(pwd1)){
			MOUtil.showInfoResource(context, "dalnelix_str_i_acc_or_pwd_error");
			pt.customEventStatistics("joinfail");
			return;
		}
		form.join(account, pwd1, email);
	}
}
