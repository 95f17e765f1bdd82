package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

class OpenUrlCallback implements RequestCallback {
    final SnsViewForm form;
    final String url;

    OpenUrlCallback(SnsViewForm pForm, String pUrl) {
        form = pForm;
        url = pUrl;
    }

    @Override
    public void onError(PTError err) {

    }

    /**
     * url opens only after a successful result. onError does nothing, so a failed request opens no
     * page.
     */
    @Override
    public void onResult(int ret, Object obj) {
        PTLog.info("onRequestFinish  - args.==================");
        MOUtil.openUrl(form.mActivity, url);
    }
}
