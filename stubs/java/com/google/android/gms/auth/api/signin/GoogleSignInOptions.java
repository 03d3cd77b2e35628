/*
 * Stand-in for Google sign-in's options: DEFAULT_SIGN_IN is the default the app builds on, and
 * the builder records whether the email address is requested too.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    public static final class Builder {
        private boolean emailRequested;

        public Builder(GoogleSignInOptions base) {
            emailRequested = base.emailRequested;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
