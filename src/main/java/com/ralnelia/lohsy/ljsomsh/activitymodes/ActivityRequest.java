/*
 * Sends an activity request to the platform's activity endpoint, using the host and port held by
 * PTController. sendRequest builds the parameter map and passes it to BaseRequest.request. Replies
 * come back through onDataReady, which shows server error codes to the user itself and forwards
 * only command 0 to the registered callback.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import com.ralnelia.lohsy.dalnelix.BaseRequest;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ActivityRequest extends BaseRequest implements
PTConstants {
	private PTActivity activity;
	
	/**
	 * init has to receive the activity, host, port and endpoint path before sendRequest is used;
	 * the activity is also kept so that errors can be shown on it.
	 */
	public ActivityRequest(PTActivity activity)
	{	String hostname = PTController.instance().getmCaltanixHost();
 	   int port = PTController.instance().getmCaltanixPort();
 	   this.activity = activity;
 		super.init(activity, hostname , port, "/platform/activity/commonacitvity");
 	    			

	}
	
	public void sendRequest(String app,String activityId,String packageName,String userId, String gameUserId,String serverId)
	{
		Map<String, String> reqParams = new HashMap<String, String>();
		
		reqParams.put("app", app);
		// activityId, gameUserId and serverId are URL-encoded as UTF-8, while app and userId are
		// sent as given.
		reqParams.put("activityId", MOUtil.urlEncodeUtf8(activityId));
		reqParams.put("userId", userId);
		reqParams.put("gameUserId", MOUtil.urlEncodeUtf8(gameUserId));
		reqParams.put("serverId", MOUtil.urlEncodeUtf8(serverId));

		super.request(reqParams);
	}
	
	@Override
	protected void onDataReady(int command, Object data) throws JSONException {
        // A server error expects data to be a HashMap with an Integer under "code"; commands other
        // than the error code and 0 are dropped and no callback runs.
        if (PTError.MOERROR_SERVER_RET_ERROR == command) {
            HashMap hashMap = (HashMap) data;

            Integer code = (Integer) hashMap.get("code");
            MOUtil.showErrorCode(activity, code.intValue());
     }else if (0 == command) {
            getCallback().onResult(command, data);
        }
		
	}

	
}
