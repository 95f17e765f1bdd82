/*
 * Receives the result of a quick-account request for the join form: on success the returned
 * account fills the user field, otherwise an error toast or error code is shown. args must carry
 * an Integer under "arg.return" and a PTActivity under "arg.activity". If either is missing or of
 * the wrong type, it only logs and returns, and the loading indicator is not touched.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.Map;

class QuickAccountCallbackImpl implements JoinForm.JoinCallback {

	final JoinForm form;
	
	QuickAccountCallbackImpl(JoinForm form){
		this.form = form;
	}

	@Override
	public void onResult(Map<String, Object> args) {

		Object o;
		
		int returnCode;
		o = args.get("arg.return");
		if(o == null || !(o instanceof Integer)){
			PTLog.info("HYActivity.onGetAuickAccount: invalid return");
			return;
		}else{
			returnCode = (Integer) o;
		}
		
		PTActivity activity;
		o = args.get("arg.activity");
		if(o == null || !(o instanceof PTActivity)){
			PTLog.info("HYActivity.onGetAuickAccount: invalid activity");
			return;
		}else{
			activity = (PTActivity) o;
		}
		
		// The loading indicator is hidden only after both required args check out, and before any
		// outcome is shown.
		PTActivity.hideLoading();
		
		switch(returnCode){
		case PTError.MOERROR_OK: {
			String account = (String) args.get("account");
			form.mETUser.setText(account);			
			break;
		}
		case PTError.MOERROR_ARGS_ERROR:
			PTLog.info("get qucik account failed - args.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
			break;
		case PTError.MOERROR_DATA_ERROR:
			PTLog.info("invalid get qucik account data");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
			break;
		case PTError.MOERROR_NETWORK_ERROR:
			PTLog.info("get qucik account failed - network.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
			break;
		case PTError.MOERROR_SERVER_RET_ERROR:
			// Server errors carry their own "code" and "message"; only the code decides what the
			// user is shown.
			int code = (Integer) args.get("code");
			String message = (String) args.get("message");
			PTLog.info("get qucik account failed - %s|%s", code, message);
			MOUtil.showErrorCode(activity, code);
			break;
		default:
			PTLog.info("get qucik account failed - unknown.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
			break;
		}
	}

}
