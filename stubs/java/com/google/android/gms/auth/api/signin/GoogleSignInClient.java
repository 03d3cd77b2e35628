/*
 * Stand-in for Google sign-in's client: getSignInIntent() gives the intent of its sign-in screen
 * (see GoogleSignIn for its result); signOut() forgets the last signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final GoogleSignInOptions options;

    public GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.reset();
        return Task.forResult(null);
    }
}
