/*
 * Worker that runs StateRequest.post with the query and posts the return code as what and the
 * filled map as obj to the request's handler. It reads owner.self and owner.handler, so the
 * owner's init must have run first.
 */
package com.ralnelia.lohsy.dalnelix;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class StateRequestThread extends Thread {

	final StateRequest owner;
	final Map params;
	
	StateRequestThread(StateRequest owner, Map params) {

		this.owner = owner;
		this.params = params;
	}
	
	@Override
	public void run() {

		HashMap<String, Object> result = new HashMap<String, Object>();
		int code = owner.self.post(result, params);
		
		Message m = Message.obtain(owner.handler);
		m.what = code;
		m.obj = result;
		m.sendToTarget();
	}
}
