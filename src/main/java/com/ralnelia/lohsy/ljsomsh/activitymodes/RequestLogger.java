/*
 * RequestCallback for the activity request that only writes to PTLog: a fixed message on success,
 * and the error's string form on failure. Neither outcome changes any UI or state.
 */
package com.ralnelia.lohsy.ljsomsh.activitymodes;

import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

/*internal*/ 
class  RequestLogger implements RequestCallback {

	final GotoActivityListener listener;
	RequestLogger(GotoActivityListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void onResult(int command, Object data) {
		PTLog.info("onRequestFinish");
	
		
	}

	@Override
	public void onError(PTError error) {
		PTLog.info("onRequestError" + error);
		
	}
	
}
