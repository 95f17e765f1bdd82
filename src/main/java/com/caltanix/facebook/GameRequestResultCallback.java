/*
 * Relays the outcome of a Facebook game request dialog. It logs each outcome, then forwards
 * success with its recipient ids, a cancel or the error to the matching invite method of
 * share.listener.
 */
package com.caltanix.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;
import com.ralnelia.lohsy.dalnelix.PTLog;

/**
 * game request dialog 回调
 */
class GameRequestResultCallback implements FacebookCallback<GameRequestDialog.Result> {
    final Share share;

    GameRequestResultCallback(Share pShare) {
        share = pShare;
    }

    /**
     * Only share.listener hears game request outcomes; shareListener is never told, and with no
     * listener the outcome is only logged.
     */
    @Override
    public void onSuccess(final GameRequestDialog.Result result) {
        PTLog.info("GameRequestDialog=============onSuccess====!" + result.toString() + result.getRequestRecipients());
        // share.listener is read when the result arrives, so whatever listener is set at that
        // moment is the one told.
        if (share.listener != null) {
            share.listener.onInviteSuccess(result.getRequestRecipients());
        }
    }

    @Override
    public void onCancel() {
        PTLog.info("GameRequestDialog=============onCancel====!");
        if (share.listener != null) {
            share.listener.onInviteCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        // error.toString() goes into the log before any listener is told, so the failure is
        // recorded even with no listener.
        PTLog.info("GameRequestDialog=============onError====!" + error.toString());

        if (share.listener != null) {
            share.listener.onInviteError(error);
        }
    }
}
