// Stand-in for the Facebook SDK's GameRequestDialog: opens the stand-in Facebook game request
// screen for a result, and turns that result into the registered callback's outcome.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

/**
 * This has only a constructor taking an Activity, plus registerCallback and show; the SDK class
 * also takes a Fragment and offers canShow.
 */
public class GameRequestDialog {
    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }

        @Override
        public String toString() {
            return "GameRequestDialog.Result{requestId=" + requestId + ", to=" + recipients + "}";
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(FacebookActivity.GAME_REQUEST, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("requestId") != null) {
                callback.onSuccess(new Result(data.getStringExtra("requestId"), data.getStringArrayListExtra("to")));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putExtra("action", "apprequest")
                .putExtra("title", content.getTitle())
                .putExtra("message", content.getMessage())
                .putExtra("to", content.getTo());
        activity.startActivityForResult(intent, FacebookActivity.GAME_REQUEST);
    }
}
