/*
 * Six callbacks, three for shares and three for invites; only onInviteSuccess carries data, the
 * recipient list, and only onInviteError carries the exception.
 */
package com.caltanix.facebook;

import com.facebook.FacebookException;

import java.util.List;

/**
 * Form-level listener of Share (Share.setListener): hears the outcome of each share and game
 * request after the app's share listener.
 */
interface ShareCallback {
    void onShareSuccess();

    void onShareCancel();

    void onShareError();

    void onInviteSuccess(List<String> recipients);

    void onInviteCancel();

    void onInviteError(FacebookException e);
}
