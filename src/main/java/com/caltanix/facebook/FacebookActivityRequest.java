/*
 * Sends an activity request through StateRequest to the controller's host and port at the
 * /platform/activity/commonacitvity path, with a loading indicator shown on the PTActivity.
 * requestActivity gathers the parameters into a map and starts the request, and onDataReady
 * receives the return code and payload. A server error code is logged and shown through
 * MOUtil.showErrorCode. Any other code goes to the callback that was set with setCallback.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.StateRequest;
import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivityRequest extends StateRequest implements PTConstants
{
	private PTActivity activity;
	public FacebookActivityRequest(PTActivity activity)
	{
		this.activity=activity;
		super.init(activity, PTController.instance().getmCaltanixHost(), PTController.instance().getmCaltanixPort(),
                "/platform/activity/commonacitvity");
	}
	
	 public void requestActivity(String app,String activityId,String packageName,String userId,String gameUserId,String serverId)
	    {
	        Map<String, String> map = new HashMap<String, String>();
	        
	        map.put("app", app);
	        // activityId, package, gameUserId and serverId are URL-encoded as UTF-8, while app and
	        // userId go in as given.
	        map.put("activityId", MOUtil.urlEncodeUtf8(activityId));
	        map.put("package", MOUtil.urlEncodeUtf8(packageName));
	        map.put("userId", userId);
	        map.put("gameUserId", MOUtil.urlEncodeUtf8(gameUserId));
	        map.put("serverId", MOUtil.urlEncodeUtf8(serverId));

	        activity.showLoading("");
	        super.request(map);
	    }

	 
	 @Override
	    protected void onDataReady(int aRet, Object aObj) throws JSONException
	    {
	        // On a server error the payload is cast to a map that must hold an Integer under code,
	        // since unboxing a missing code throws, and the callback is not called.
	        if(PTError.MOERROR_SERVER_RET_ERROR==aRet)
	        {
	        	Map<String, Object> map = (Map<String, Object>)aObj;
	        	int code = (Integer)map.get("code");
	            String message = (String)map.get("message");
	            PTLog.info("dalnelix:FacebookOnshareHttp code = %d | message = %s",code,message);
	            MOUtil.showErrorCode(activity, code);
	        }		
	        else{
	      
	        PTLog.info("protected void onParseJson(int aRet, Object aObj) throws JSONException ");
	        JSONObject tJson=(JSONObject)aObj;
	       
	        // Every other return code reaches the callback with a null object, so callers learn
	        // only the code and not the JSON payload.
	        getCallback().onResult(aRet, null);
	        }
	    }
	
}
