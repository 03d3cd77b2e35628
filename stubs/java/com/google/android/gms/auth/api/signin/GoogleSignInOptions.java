/*
 * Stand-in for Google sign-in's options: n is the default the app builds on. Builder.b() is an
 * obfuscated request on top of the base options whose vendor meaning isn't guessed here: the
 * stand-in only counts such requests; a() builds the options.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions n = new GoogleSignInOptions(0);

    private final int extraRequests;

    private GoogleSignInOptions(int extraRequests) {
        this.extraRequests = extraRequests;
    }

    public static final class Builder {
        private int extraRequests;

        public Builder(GoogleSignInOptions base) {
            extraRequests = base.extraRequests;
        }

        public Builder b() {
            extraRequests++;
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(extraRequests);
        }
    }
}
