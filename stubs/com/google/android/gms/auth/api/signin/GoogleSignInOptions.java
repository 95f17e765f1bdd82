// Stand-in for Google Play services' GoogleSignInOptions: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Asks for neither email nor id here, unlike Play services, whose default requests id and
     * basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

    final boolean requestEmail;
    final boolean requestId;

    private GoogleSignInOptions(boolean requestEmail, boolean requestId) {
        this.requestEmail = requestEmail;
        this.requestId = requestId;
    }

    public static final class Builder {
        private boolean requestEmail;
        private boolean requestId;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
            requestId = options.requestId;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail, requestId);
        }
    }
}
