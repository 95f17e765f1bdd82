// Stand-in for Google Play services' sign-in screen: signs in with the device's Google account
// (from stubs/google/signin.json, or as a test sets it), issues a fresh id token, and finishes with
// the account (RESULT_OK), or with status 12501 (RESULT_CANCELED) when the device has no account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

public class SignInActivity extends Activity {
    private static JSONObject account;
    private static boolean loaded;

    /** A test's own call: the Google account on this device, or none (id null). */
    public static synchronized void setDeviceAccount(String id, String email) throws Exception {
        account = id == null ? null : new JSONObject().put("id", id).put("email", email);
        loaded = true;
    }

    private static synchronized JSONObject deviceAccount() {
        if (!loaded) {
            loaded = true;
            try {
                account = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/google/signin.json")),
                        StandardCharsets.UTF_8)).optJSONObject("account");
            } catch (Exception e) {
                account = null;
            }
        }
        return account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject account = deviceAccount();
        Intent answer = new Intent();
        if (account == null || account.optString("id").isEmpty()) {
            setResult(RESULT_CANCELED, answer.putExtra("statusCode", 12501));
        } else {
            // An id token is always issued here, unlike Play services, which gives one only when
            // the options called requestIdToken.
            answer.putExtra("id", account.optString("id"))
                    .putExtra("idToken", "idt." + UUID.randomUUID());
            if (getIntent().getBooleanExtra("requestEmail", false)) {
                answer.putExtra("email", account.optString("email"));
            }
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
