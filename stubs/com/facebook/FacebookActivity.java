// Stand-in for Facebook's own screens (the login dialog, the feed share dialog and the game
// request dialog): acts as the person signed in to Facebook on this device, from
// stubs/facebook/account.json ({"account":{"id","name"},"friends":[{"id","name"}]}; the property
// facebook.account may name another file), and finishes at once with the outcome. Without an
// account it finishes cancelled. Posts and game requests are kept in memory.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class FacebookActivity extends Activity {
    /**
     * These request codes belong to the stub; the SDK derives its request codes from a callback
     * request code offset, 0xface by default.
     */
    public static final int LOGIN_REQUEST = 0xFB01;
    public static final int SHARE_REQUEST = 0xFB02;
    public static final int GAME_REQUEST = 0xFB03;

    private static final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** What was posted to the feed so far, as JSON lines. */
    public static List<String> posts() {
        return new ArrayList<>(posts);
    }

    /** The game requests sent so far, as JSON lines. */
    public static List<String> requests() {
        return new ArrayList<>(requests);
    }

    static JSONObject settings() {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("facebook.account", "stubs/facebook/account.json"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Posts to the feed of the user with that id; returns the post id. */
    public static String post(String userId, Bundle content) {
        String link = content.getString("link");
        if (link != null && !link.startsWith("http://") && !link.startsWith("https://")) {
            throw new FacebookException("Invalid link: " + link);
        }
        // Here the post id is a running count; the SDK gets post ids from Facebook's servers.
        String id = userId + "_" + (posts.size() + 1);
        try {
            JSONObject post = new JSONObject().put("id", id);
            for (String key : content.keySet()) {
                post.put(key, String.valueOf(content.get(key)));
            }
            posts.add(post.toString());
        } catch (Exception e) {
            throw new FacebookException(e.toString());
        }
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        JSONObject settings = settings();
        JSONObject account = settings.optJSONObject("account");
        Intent answer = new Intent();
        if (account == null || account.optString("id").isEmpty()) {
            setResult(RESULT_CANCELED, answer);
            finish();
            return;
        }
        try {
            switch (request.getStringExtra("action")) {
                case "login": {
                    ArrayList<String> permissions = request.getStringArrayListExtra("permissions");
                    // Every requested permission is granted and the token string is random; the
                    // SDK's login lets the person decline permissions and gets the token from
                    // Facebook.
                    AccessToken.setCurrentAccessToken(new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""),
                            account.getString("id"), new HashSet<>(permissions)));
                    Profile.setCurrentProfile(new Profile(account.getString("id"), account.optString("name")));
                    setResult(RESULT_OK, answer);
                    break;
                }
                case "share":
                    setResult(RESULT_OK, answer.putExtra("postId", post(account.getString("id"), request.getBundleExtra("content"))));
                    break;
                case "apprequest": {
                    String message = request.getStringExtra("message");
                    if (message == null || message.isEmpty()) {
                        throw new FacebookException("Parameter message is required");
                    }
                    ArrayList<String> to = new ArrayList<>();
                    String given = request.getStringExtra("to");
                    if (given != null && !given.isEmpty()) {
                        to.addAll(Arrays.asList(given.split(",")));
                    } else {
                        // When no recipients are given, the request goes to every friend in the
                        // account file; the SDK's dialog lets the person pick friends instead.
                        JSONArray friends = settings.optJSONArray("friends");
                        for (int i = 0; friends != null && i < friends.length(); i++) {
                            to.add(friends.getJSONObject(i).getString("id"));
                        }
                    }
                    if (to.isEmpty()) {
                        setResult(RESULT_CANCELED, answer);
                        break;
                    }
                    // Request ids count up from 1001 within the process; the SDK gets request ids
                    // from Facebook's servers.
                    String id = String.valueOf(1000 + requests.size() + 1);
                    requests.add(new JSONObject().put("id", id).put("from", account.getString("id"))
                            .put("message", message).put("title", String.valueOf(request.getStringExtra("title")))
                            .put("to", new JSONArray(to)).toString());
                    setResult(RESULT_OK, answer.putExtra("requestId", id).putStringArrayListExtra("to", to));
                    break;
                }
                default:
                    setResult(RESULT_CANCELED, answer);
                    break;
            }
        } catch (FacebookException e) {
            setResult(RESULT_OK, answer.putExtra("error", e.getMessage()));
        } catch (Exception e) {
            setResult(RESULT_OK, answer.putExtra("error", e.toString()));
        }
        finish();
    }
}
