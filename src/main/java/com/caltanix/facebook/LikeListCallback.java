/*
 * Takes the list returned by a like-list request and stores it as the user rewards of entry "1" in
 * the form's activity data. It reaches the form through the owning listener. Errors are ignored
 * without logging.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.RequestCallback;

import java.util.List;

class LikeListCallback implements RequestCallback
{
    final LikeClickListener owner;

    LikeListCallback(LikeClickListener o) { owner = o; }

    @Override
    public void onResult(int type, Object arg) {
        PTLog.info("onRequestFinish  - args.==================" + arg.toString());

        List userRewards = (List)arg;
        owner.form.actData.get("1").setUserRewards(userRewards);
    }

    @Override
    public void onError(PTError error) { }
}
