/*
 * Sends an account and a verification code to the checkverificationcode path on the host and port
 * held by the shared controller. checkCode URL-encodes both values as UTF-8 and passes them to the
 * base request together with the app ID. When a reply arrives, onDataReady sorts it by status: 0
 * passes the object to onResult, the server-error status becomes an error with a looked-up
 * message, and any other status becomes an error with an empty message.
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

public class CheckVerificationCodeRequest extends ActivityRequest implements PTConstants {
	private Activity activity;
	
	public CheckVerificationCodeRequest(PTActivity activity) {
		String mCaltanixHost = PTController.instance().getmCaltanixHost();
		int mCaltanixPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity, mCaltanixHost, mCaltanixPort, "/platform/passport/checkverificationcode");
	}
	
	public void checkCode(String account,String verificationCode){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("account", MOUtil.urlEncodeUtf8(account));
		parameters.put("verificationcode", MOUtil.urlEncodeUtf8(verificationCode));
		super.requestWithAppId(parameters, false);
        
	}

	@Override
    protected void onDataReady(int status, Object object) throws JSONException {
        if(status == 0) {
            getCallback().onResult(status,object);
        } else if(PTError.MOERROR_SERVER_RET_ERROR == status) {
        	HashMap<String, Object>  map = (HashMap<String, Object>) object;
        	
        	// The reply's numeric code, not the raw reply, is what MOUtil turns into the message
        	// text.
        	Integer errorCode = (Integer) map.get("code");
        	String result = MOUtil.getServerErrorMessage(activity, errorCode.intValue());
        	
        	getCallback().onError(new PTError(status, result));
        } else {
            getCallback().onError(new PTError(status, ""));
        }
    }
}
