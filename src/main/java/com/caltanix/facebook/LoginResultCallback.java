package com.caltanix.facebook;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * On success the pending share action runs. Cancel always clears it, and an error clears it only
 * for an authorization failure. Both report to shareListener.
 */
class LoginResultCallback implements FacebookCallback<LoginResult> {
    final Share share;

    LoginResultCallback(Share pShare) {
        share = pShare;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        share.processPendingAction();
    }

    @Override
    public void onCancel() {
        if (share.pendingAction != Share.PendingAction.NONE) {
            share.pendingAction = Share.PendingAction.NONE;
        }
        share.shareListener.onShareCancel();
    }

    @Override
    public void onError(FacebookException exception) {
        if (share.pendingAction != Share.PendingAction.NONE && exception instanceof FacebookAuthorizationException) {
            share.pendingAction = Share.PendingAction.NONE;
        }
        share.shareListener.onShareError();
    }
}
