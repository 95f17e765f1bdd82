/*
 * Handles the reply to an activity-data request. It stores the returned map on the form and copies
 * the like count of entry "1" into both fblikeOpen and mLikeCount. It then switches the form to
 * the tab fixed at construction. Errors are only logged.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

import java.util.HashMap;

class ActDataCallback implements RequestCallback
{
    final SnsViewForm form;
    final int tab;

    ActDataCallback(SnsViewForm f, int t) {
        form = f;
        tab = t;
    }

    @Override
    public void onResult(int type, Object arg) {
        PTLog.info("onRequestFinish  - args.==================" + arg.toString());
        form.actData = (HashMap) arg;
        form.fblikeOpen = form.mLikeCount = form.actData.get("1").getFbLikeCount();
        form.changeTab(tab);
    }

    @Override
    public void onError(PTError error) {
        PTLog.info("onRequestError  - args.==================");
    }
}
