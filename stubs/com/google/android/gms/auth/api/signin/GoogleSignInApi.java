// Stand-in for Google Play services' GoogleSignInApi: the sign-in intent (the stand-in sign-in
// screen, SignInActivity) and the reading of its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /**
     * Only the email and id choices in the options reach the sign-in screen; requests such as an
     * ID token are not passed on, though Google's sign-in honours them.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        }
        return new Intent(client.getContext(), SignInActivity.class)
                .putExtra("requestEmail", options.requestEmail)
                .putExtra("requestId", options.requestId);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            int code = data == null ? 8 : data.getIntExtra("statusCode", 8);
            return new GoogleSignInResult(new Status(code, "sign in failed: " + code), null);
        }
        return new GoogleSignInResult(new Status(0, "OK"),
                new GoogleSignInAccount(id, data.getStringExtra("email"), data.getStringExtra("idToken")));
    }
}
