/*
 * POSTs query pairs to one fixed endpoint on a StateRequestThread, checks the reply's integer
 * "state", and delivers the code and result map through a Handler to onResult on the thread that
 * called init. init must run before request. On success, onDataReady receives the map's "data"
 * value, which post never fills, so it receives null. On a server error, the reply's code is shown
 * through MOUtil.showErrorCode.
 */
package com.ralnelia.lohsy.dalnelix;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.lohsy.ljsomsh.ui.PTActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StateRequest {

	private String host;
	private int port;
	private String path;
	private PTActivity activity;
	private RequestCallback callback;

	ResultHandler handler;
	StateRequest self;

	/**
	 * Hides the loading indicator first, then picks one path by post's return code. Code 0 reaches
	 * onDataReady only when a callback is set.
	 */
	public void onResult(int code, Object data) {

		activity.hideLoading();

		switch (code) {
		case 0:
			if (callback != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> result = (HashMap<String, Object>) data;
				try {
					if (result.containsKey("data")) {
						onDataReady(code, result.get("data"));
					} else {
						onDataReady(code, null);
					}

				} catch (JSONException e) {
					PTLog.info("getActivityData==JSONException====================="
							+ e.toString());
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

		// post stored "state" as an autoboxed Integer under "code", so this cast holds for results
		// coming from post.
		case PTError.MOERROR_SERVER_RET_ERROR:
			@SuppressWarnings("unchecked")
			Integer i = (Integer) ((HashMap<String, Object>) data).get("code");
			MOUtil.showErrorCode(activity, i.intValue());
			break;

		default:
			PTLog.info("requestActivityData failed - unknown.");
			MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
			break;
		}
	}

	/**
	 * Blocks on the network and adds no app id. The body is unencoded "&key=value" pairs, for
	 * example {id=5} gives "&id=5". Returns 0, or a PTError code with the map filled.
	 */
	int post(Map<String, Object> result, Map<String, String> params) {

		PTController controller = PTController.instance();
		String serverUrl = this.host;
		int serverPort = this.port;
		String uri = this.path;

		StringBuilder sb = new StringBuilder();

		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				sb.append("&" + key + "=").append(value);
			}
		}

		String urlParams = sb.toString();
		PTLog.info("http_request=======================" + serverUrl + ":"
				+ serverPort + ":" + uri + ":" + urlParams);

		String json = MOUtil.requestUrl("POST", true, serverUrl, serverPort,
				uri, "", urlParams);

		if (json != null && !json.isEmpty()) {
			try {
				PTLog.info("get =======================" + json);
				JSONObject o = new JSONObject(json);

				int code = o.getInt("state");
				// "code" is stored even when state is 0. A missing "state", or a non-zero state
				// without "message", throws and becomes MOERROR_DATA_ERROR.
				result.put("code", code);
				if (code != 0) {
					String message = o.getString("message");
					result.put("code", code);
					result.put("message", message);
					return PTError.MOERROR_SERVER_RET_ERROR;
				}

			} catch (JSONException e) {
				PTLog.info("==JSONException=====================" + e.toString());
				return PTError.MOERROR_DATA_ERROR;
			}

		} else {
			return PTError.MOERROR_NETWORK_ERROR;
		}

		return 0;
	}

	/**
	 * Hook for subclasses. The base version throws an unchecked NullPointerException that onResult
	 * does not catch.
	 */
	protected void onDataReady(int code, Object data) throws JSONException {
		throw new NullPointerException();
	}

	private static class ResultHandler extends Handler {

		StateRequest self;

		ResultHandler(StateRequest self) {
			this.self = self;
		}

		public void handleMessage(Message msg) {

			self.onResult(msg.what, msg.obj);
		}
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public RequestCallback getCallback() {
		return this.callback;
	}

	public void init(PTActivity activity, String host, int port, String path) {
		this.activity = activity;
		this.host = host;
		this.port = port;
		this.path = path;
		this.self = this;
		this.handler = new ResultHandler(this.self);
	}

	/**
	 * Shows the loading indicator, which onResult hides once the worker thread's message arrives.
	 */
	public void request(Map<String, String> query) {
		this.activity.showLoading("");
		StateRequestThread t = new StateRequestThread(self, query);
		t.start();
	}

}
