// Stand-in for Google Play services' sign-in screen: signs in with the device's Google account
// from stubs/google/signin.json, issues a fresh id token, and finishes with the account (RESULT_OK),
// or with status 12501 (RESULT_CANCELED) when the device has no account.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject account = null;
        try {
            account = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/google/signin.json")),
                    StandardCharsets.UTF_8)).optJSONObject("account");
        } catch (Exception e) {
            // no settings: no account on this device
        }
        Intent answer = new Intent();
        if (account == null || account.optString("id").isEmpty()) {
            setResult(RESULT_CANCELED, answer.putExtra("statusCode", 12501));
        } else {
            Intent request = getIntent();
            answer.putExtra("id", account.optString("id"))
                    .putExtra("idToken", "idt." + UUID.randomUUID());
            if (request.getBooleanExtra("requestEmail", false)) {
                answer.putExtra("email", account.optString("email"));
            }
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
