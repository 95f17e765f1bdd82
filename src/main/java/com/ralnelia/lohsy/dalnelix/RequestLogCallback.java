/*
 * Request callback that only logs: any result logs "onRequestFinish" whatever its code or data,
 * and an error logs with the error appended.
 */
package com.ralnelia.lohsy.dalnelix;

class RequestLogCallback implements RequestCallback {

    final ShareClickListener listener;
    RequestLogCallback(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int code, Object data) {
        PTLog.info("onRequestFinish");
    }

    @Override
    public void onError(PTError error) {
        PTLog.info("onRequestError" + error);
    }
}
