/*
 * Stand-in for Google sign-in (Play services can't be had here). The client's sign-in screen is
 * an intent (GoogleSignInClient.ACTION_SIGN_IN) that the app starts for a result; the result intent carries the
 * signed-in user's id in the extra EXTRA_ACCOUNT_ID, or no id when the user cancelled.
 * The last account signed in is kept in memory (reset() forgets it; the client's signOut() and
 * tests' @Before call it).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Extra of the sign-in screen's result intent: the signed-in user's id (a String). */
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    /** Status code of the ApiException thrown when the result holds no account (a cancelled sign-in). */
    public static final int STATUS_NO_ACCOUNT = 12501;

    private static volatile GoogleSignInAccount lastAccount = null;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account of the result's id (it becomes the last signed-in account), or a task failed
     * with ApiException(STATUS_NO_ACCOUNT) when data is null or has no id.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return Task.forException(new ApiException(STATUS_NO_ACCOUNT));
        }
        lastAccount = new GoogleSignInAccount(id);
        return Task.forResult(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static void reset() {
        lastAccount = null;
    }
}
