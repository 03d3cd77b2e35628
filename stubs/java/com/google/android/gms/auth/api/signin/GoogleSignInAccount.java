/*
 * Stand-in for Google sign-in's account: a user id. The app calls the obfuscated getters k(), t(),
 * p(), m() and v() and drops their results; which vendor field each one is isn't guessed here:
 * each gives the only account data the stand-in has, the id.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String k() {
        return id;
    }

    public String t() {
        return id;
    }

    public String p() {
        return id;
    }

    public String m() {
        return id;
    }

    public String v() {
        return id;
    }
}
