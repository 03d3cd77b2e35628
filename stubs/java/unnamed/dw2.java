/*
 * Stand-in for Google sign-in's client (obfuscated name kept): u() gives the intent of its
 * sign-in screen (see GoogleSignIn for its result); signOut() forgets the last signed-in account.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class dw2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final GoogleSignInOptions options;

    public dw2(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent u() {
        return new Intent(ACTION_SIGN_IN);
    }

    public void signOut() {
        GoogleSignIn.reset();
    }
}
