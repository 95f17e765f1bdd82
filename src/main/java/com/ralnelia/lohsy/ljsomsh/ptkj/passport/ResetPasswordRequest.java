/*
 * Asks the server, at the host and port held by the shared controller, to set a new password for
 * an account through the resetpassword path. resetPassword URL-encodes the account and new
 * password as UTF-8 and hands them to the base request with the app ID. When the reply comes back,
 * onDataReady reports status 0 as a result. A server-error status becomes an error whose message
 * comes from the reply's code, and any other status becomes an error with an empty message.
 */
package com.ralnelia.lohsy.ljsomsh.ptkj.passport;

import android.app.Activity;

import com.ralnelia.lohsy.dalnelix.ActivityRequest;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ResetPasswordRequest extends ActivityRequest implements PTConstants {
	private Activity activity;
	
	public ResetPasswordRequest(PTActivity activity) {
		String mCaltanixHost = PTController.instance().getmCaltanixHost();
		int mCaltanixPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity, mCaltanixHost, mCaltanixPort, "/platform/passport/resetpassword");
	}
	
	public void resetPassword(String account,String newPassword){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("account", MOUtil.urlEncodeUtf8(account));
		parameters.put("newpassword", MOUtil.urlEncodeUtf8(newPassword));
		super.requestWithAppId(parameters, false);
        
	}

	@Override
    protected void onDataReady(int status, Object object) throws JSONException {
        if(status == 0) {
            getCallback().onResult(status,object);
        } else if(PTError.MOERROR_SERVER_RET_ERROR == status) {
        	HashMap<String, Object>  map = (HashMap<String, Object>) object;
        	
        	// The reply map must carry an Integer under "code"; that number is what MOUtil turns
        	// into the message.
        	Integer errorCode = (Integer) map.get("code");
        	String result = MOUtil.getServerErrorMessage(activity, errorCode.intValue());
        	
        	getCallback().onError(new PTError(status, result));
        } else {
            getCallback().onError(new PTError(status, ""));
        }
    }
}
