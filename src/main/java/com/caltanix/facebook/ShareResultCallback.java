package com.caltanix.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.ralnelia.lohsy.dalnelix.PTLog;

/**
 * Sends each Facebook share outcome to share.shareListener, which must be non-null, and then to
 * share.listener if one is set.
 */
class ShareResultCallback implements FacebookCallback<Sharer.Result> {
    final Share share;

    ShareResultCallback(Share pShare) {
        share = pShare;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        PTLog.info("HelloFacebook===Success!" + result.getPostId());
        // shareListener is always told before the optional listener.
        share.shareListener.onShareSuccess();
        if (share.listener != null) {
            share.listener.onShareSuccess();
        }
    }

    @Override
    public void onCancel() {
        PTLog.info("HelloFacebook=====Canceled");
        share.shareListener.onShareCancel();
        if (share.listener != null) {
            share.listener.onShareCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        PTLog.info("HelloFacebook====" + String.format("Error: %s", error.toString()));
        share.shareListener.onShareError();
        if (share.listener != null) {
            share.listener.onShareError();
        }
    }
}
