package com.ralnelia.lohsy.dalnelix;

/**
 * Only logs the outcome. The share request's result or error does not change the dialog.
 */
class RequestLogCallback implements RequestCallback {

    final ShareClickListener listener;
    RequestLogCallback(ShareClickListener l) {
        listener = l;
    }

    @Override
    public void onResult(int i, Object o) {
        PTLog.info("onRequestFinish");
    }

    @Override
    public void onError(PTError ptError) {
        PTLog.info("onRequestError" + ptError);
    }
}
