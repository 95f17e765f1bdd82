// Stand-in for the Facebook SDK's GraphRequest: answers the one Graph path the app asks for,
// /me/invitable_friends, from the stand-in account's friends, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The method argument is ignored in this stub, unlike the SDK, which sends the request with
     * it.
     */
    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    private String answer() {
        try {
            if (token == null || token != AccessToken.getCurrentAccessToken()) {
                return "{\"error\":{\"message\":\"Invalid OAuth access token\",\"code\":190}}";
            }
            if (!"/me/invitable_friends".equals(path)) {
                return "{\"error\":{\"message\":\"Unknown path " + path + "\",\"code\":2500}}";
            }
            int limit = parameters == null ? 25 : parameters.getInt("limit", 25);
            JSONArray friends = FacebookActivity.settings().optJSONArray("friends");
            JSONArray data = new JSONArray();
            for (int i = 0; friends != null && i < friends.length() && i < limit; i++) {
                data.put(friends.getJSONObject(i));
            }
            return new JSONObject().put("data", data).toString();
        } catch (Exception e) {
            return "{\"error\":{\"message\":\"" + e + "\"}}";
        }
    }
}
