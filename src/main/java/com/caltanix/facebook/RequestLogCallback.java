/*
 * Logs when the activity request started by ActivityClickListener finishes or fails, and passes
 * nothing back to the owner or the form.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

class RequestLogCallback implements RequestCallback {
    final ActivityClickListener owner;

    RequestLogCallback(ActivityClickListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onResult(int aRet, Object aObj) {
        PTLog.info("onRequestFinish");
    }

    @Override
    public void onError(PTError err) {
        PTLog.info("onRequestError" + err);
    }
}
