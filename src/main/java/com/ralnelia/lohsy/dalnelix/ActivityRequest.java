/*
 * Sends a form-style POST to one fixed host, port and path on a worker thread, parses the JSON
 * reply into a result map, and returns the outcome through an Android Handler, so onResult runs on
 * the thread that called init. init must run before request or requestWithAppId, because it stores
 * the activity and endpoint and creates the handler that the worker threads post to. request shows
 * a loading indicator. onResult hides it, then either passes the reply's "data" value to
 * onDataReady or shows an error toast chosen by the return code.
 */
package com.ralnelia.lohsy.dalnelix;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequest {
	
	private String host;
	private int port;
	private String path;
	private PTActivity activity;
	private RequestCallback callback;
	
	ResultHandler handler;
	ActivityRequest self;
	
	/**
	 * Runs on the handler's thread, with post's return code as the code and the result map as
	 * data. Code 0 reaches onDataReady only when a callback has been set, even though this method
	 * never calls the callback.
	 */
	private void onResult(int code, Object data) {
		
		activity.hideLoading();
		
		switch (code) {
		case 0:
			if (callback != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> result = (HashMap<String, Object>) data;
				try {
					// An absent "data" key and a key mapped to null both end up as a null
					// argument, so overrides of onDataReady must accept null.
					if (result.containsKey("data")) {
						if(result.get("data") == null){
							onDataReady(code, null);
						} else {
							onDataReady(code, result.get("data"));
						}
					} else {
						onDataReady(code, null);
					}
					
				} catch (JSONException e) {
					PTLog.info("getActivityData==JSONException=====================" + e.toString());
					MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
				}
			}
			break;

		case PTError.MOERROR_ARGS_ERROR:
			PTLog.info("requestActivityData failed - args.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
			break;
			
		case PTError.MOERROR_DATA_ERROR:
			PTLog.info("invalid requestActivityData data");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
			break;
				
		case PTError.MOERROR_NETWORK_ERROR:
			PTLog.info("requestActivityData failed - network.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
			break;

		// No toast is shown here. The whole result map, holding the server's "code" and "message",
		// goes to onDataReady whether or not a callback is set.
		case PTError.MOERROR_SERVER_RET_ERROR:
			try {
				onDataReady(PTError.MOERROR_SERVER_RET_ERROR, data);
			} catch (JSONException e) {
				PTLog.info("dalnelix: " + e.toString());
			}
			break;

		default:
			PTLog.info("requestActivityData failed - unknown.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
			break;
		}
	}
	
	/**
	 * Runs on the worker thread and blocks on the network call. The body is built as "&key=value"
	 * pairs with no URL encoding, so it always starts with "&". For example, withAppId true and
	 * params {page=2} give "&appid=<id>&page=2". Returns 0 after storing "data", or a PTError
	 * code.
	 */
	int post(Map<String, Object> result, Map<String, String> params, boolean withAppId) {
		
		PTController controller = PTController.instance();
		String serverUrl = this.host;
		int serverPort = this.port;
		String uri = this.path;
		String appid = controller.getValue("dalnelix_caltanix_app_id");
		
		StringBuilder sb = new StringBuilder();
		if (withAppId) {
			sb.append("&").append("appid=").append(appid);
		}
		
		if(params != null){
			for (Map.Entry<String, String> entry : params.entrySet()) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				sb.append("&" + key + "=").append(value);
			}
		}
		
		String urlParams = sb.toString();
		PTLog.info("http_request=======================" + serverUrl + ":" + serverPort + ":" + uri + ":" + urlParams);
		String json = MOUtil.requestUrl("POST", true, serverUrl, serverPort, uri, "", urlParams);
		
		if (json != null && !json.isEmpty()) {
			try {
				PTLog.info("getActivityData=======================" + json);
				JSONObject o = new JSONObject(json);
				
				// getInt and getString throw if "ret" or "error" is missing, which becomes
				// MOERROR_DATA_ERROR. A reply without "error" therefore fails even when ret is 0.
				int ret = o.getInt("ret");
				String error = o.getString("error");
				
				if (ret != 0) {
					result.put("code", ret);
					result.put("message", error);
					return PTError.MOERROR_SERVER_RET_ERROR;
				}
				else {
					if (o.has("data")) {
						// getJSONObject throws if "data" holds anything other than a JSON object,
						// such as an array or JSON null, and that also ends as MOERROR_DATA_ERROR.
						result.put("data", o.getJSONObject("data"));
					} else {
						result.put("data", null);
					}
					
				}
				
			} catch (JSONException e) {
				PTLog.info("getActivityData==JSONException=====================" + e.toString());
				return PTError.MOERROR_DATA_ERROR;
			}
			
		} else {
			return PTError.MOERROR_NETWORK_ERROR;
		}
		 
		return 0;
	}
	
	/**
	 * Default overload, which always adds the app id.
	 */
	int post(Map<String, Object> result, Map<String, String> params){
		return post(result,params, true);
	}
		
	/**
	 * Hook for subclasses. The base version throws an unchecked NullPointerException that onResult
	 * does not catch, so a subclass is expected to override it.
	 */
	protected void onDataReady(int code, Object data) throws JSONException {
		throw new NullPointerException();
	}
	
	/**
	 * Created in init on the calling thread, so it delivers results to that thread's Looper.
	 */
	private static class ResultHandler extends Handler {
		
		ActivityRequest self;
		
		ResultHandler(ActivityRequest self) {
			this.self = self;
		}
		
		public void handleMessage(Message msg) {
			
			self.onResult(msg.what, msg.obj);
		}
	}
	
	/**
	 * One-shot worker that sends the code and the map even on failure, so onResult always runs and
	 * always hides the loading indicator.
	 */
	private static class MapQueryThread extends Thread {
		
		final ActivityRequest self;
		final Map<String, String> query;
		
		MapQueryThread(ActivityRequest self, Map<String, String> query) {
			this.self = self;
			this.query = query;
		}
		
		@Override
        public void run()
        {	
			HashMap<String, Object> result = new HashMap<String, Object>();
			int code = self.post(result, query);
			
			// obtain sets the handler as the target, and sendToTarget queues the message to that
			// handler's thread.
			Message m = Message.obtain(self.handler);
			m.what = code;
			m.obj = result;
			m.sendToTarget();
        }
	}
	
	private static class FlaggedMapQueryThread extends Thread {
		
		final ActivityRequest self;
		final Map<String, String> query;
		final boolean withAppId;
		
		FlaggedMapQueryThread(ActivityRequest self, Map<String, String> query, boolean withAppId) {
			this.self = self;
			this.query = query;
			this.withAppId = withAppId;
		}
		
		@Override
        public void run()
        {	
			HashMap<String, Object> result = new HashMap<String, Object>();
			int code = self.post(result, query, this.withAppId);
			
			Message m = Message.obtain(self.handler);
			m.what = code;
			m.obj = result;
			m.sendToTarget();
        }
	}
	
	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}
	
	public RequestCallback getCallback() {
		return this.callback;
	}
	
	/**
	 * Must be called on a thread with a Looper, such as the UI thread, because the Handler is
	 * created here.
	 */
	public void init(PTActivity activity, String host, int port, String path) {
		this.self = this;
		this.activity = activity;
		this.host = host;
		this.port = port;
		this.path = path;
		handler = new ResultHandler(this.self);
	}
	
	/**
	 * Each call starts a new thread, and calls are not serialised, so concurrent requests may
	 * finish in any order.
	 */
	public void request(Map<String, String> query) {
		this.activity.showLoading("");
		MapQueryThread t = new MapQueryThread(self, query);
        t.start();
	}
	
	public void requestWithAppId(Map<String, String> query, boolean withAppId) {
		this.activity.showLoading("");
		FlaggedMapQueryThread t = new FlaggedMapQueryThread(self, query, withAppId);
        t.start();
	}

}
