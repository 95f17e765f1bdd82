/*
 * Asks the server to send mail for an account to a given address, through the sendmail path on the
 * controller's host and port. sendMail URL-encodes both strings as UTF-8 before the base request
 * sends them with the app ID. onDataReady passes a status-0 reply on as a result. It turns the
 * server-error status into an error whose message is looked up from the reply's code, and gives
 * any other status an error with an empty message.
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

public class SendMailRequest extends ActivityRequest implements PTConstants {
	private Activity activity;
	
	public SendMailRequest(PTActivity activity) {
		String mCaltanixHost = PTController.instance().getmCaltanixHost();
		int mCaltanixPort = PTController.instance().getmCaltanixPort();
        this.activity = activity;
        super.init(activity, mCaltanixHost, mCaltanixPort, "/platform/passport/sendmail");
	}
	
	public void sendMail(String account,String email){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("account", MOUtil.urlEncodeUtf8(account));
		parameters.put("email", MOUtil.urlEncodeUtf8(email));
		super.requestWithAppId(parameters, false);
        
	}

	@Override
    protected void onDataReady(int status, Object object) throws JSONException {
        if(status == 0) {
            getCallback().onResult(status,object);
        } else if(PTError.MOERROR_SERVER_RET_ERROR == status) {
        	HashMap<String, Object>  map = (HashMap<String, Object>) object;
        	
        	// The message shown to the user comes from this server code through MOUtil, not from
        	// the reply text itself.
        	Integer errorCode = (Integer) map.get("code");
        	String result = MOUtil.getServerErrorMessage(activity, errorCode.intValue());
        	
        	getCallback().onError(new PTError(status, result));
        } else {
            getCallback().onError(new PTError(status, ""));
        }
    }
}
