// Stand-in for the Facebook SDK's ShareApi: posts straight to the signed-in user's stand-in feed,
// which needs the publish_actions permission.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || !token.getPermissions().contains("publish_actions")) {
            callback.onError(new FacebookException("publish_actions permission is needed"));
            return;
        }
        try {
            callback.onSuccess(new Sharer.Result(FacebookActivity.post(token.getUserId(), content.asBundle())));
        } catch (FacebookException e) {
            callback.onError(e);
        }
    }
}
