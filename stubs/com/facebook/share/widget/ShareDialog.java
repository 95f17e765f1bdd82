// Stand-in for the Facebook SDK's ShareDialog: opens the stand-in Facebook share screen for a
// result, and turns that result into the registered callback's outcome.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** The stand-in's screen (a web feed dialog) can show any content. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // True for every content type here, unlike the SDK, where some content can be shown only
        // through the native Facebook app.
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(FacebookActivity.SHARE_REQUEST, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("postId") != null) {
                callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareContent content, Mode mode) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putExtra("action", "share")
                .putExtra("mode", mode.name())
                .putExtra("content", content.asBundle());
        activity.startActivityForResult(intent, FacebookActivity.SHARE_REQUEST);
    }
}
