/*
 * Runs Google sign-in and reports the outcome to native code. onCreate must run first to build the
 * sign-in client, which asks for the default profile plus email; doLogin and doLogout both use
 * that client. Static entry points post work to the activity's UI thread, and doLogin opens the
 * sign-in screen with request code RC_SIGN_IN. The activity must forward onActivityResult so the
 * account can be read. Outcomes are posted to the GL thread into googleLoginSuccess or
 * googleLoginFailed, and m_isLogining allows one sign-in at a time.
 */
package com.belvirex.jewel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

public class LDSocialHelperGoogle {
    /**
     * Lazily created singleton. onCreate is an instance method, so it must be called on this
     * instance for the client to exist.
     */
    static LDSocialHelperGoogle mInstance = null;

    public static LDSocialHelperGoogle getInstance() {
        if (mInstance == null) {
            mInstance = new LDSocialHelperGoogle();
        }
        return mInstance;
    }

    public boolean m_isLogining = false;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that tags the sign-in activity; onActivityResult ignores results with any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;

    public static boolean isLogin(){
        boolean result = false;
        try {
            // A cached account from an earlier sign-in counts as logged in. An exception is
            // printed and gives false.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(JewelHomeActivity.getInstance());
            if (account != null){
                result = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    public static boolean isLoginning(){
        return getInstance().isDoingLogin();
    }

    public static void login(){
        Log.i("Jewel___", "start google login");

        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LDSocialHelperGoogle.getInstance().doLogin();
            }
        });
    }

    public static void loginFailedCallback(final boolean isCancel){
        Log.e("Jewel___", "loginFailedCallback");

        // Posted to the GL thread so the native handler runs there rather than on the UI thread
        // where the activity result arrived.
        JewelHomeActivity.getInstance().runOnGLThread(new Runnable()
        {

            @Override
            public void run()
            {
                googleLoginFailed(isCancel);
            }
        });
    }

    public static void loginSuccessCallback(final String fid){
        Log.d("Jewel___", "loginSuccessCallback");

        JewelHomeActivity.getInstance().runOnGLThread(new Runnable()
        {

            @Override
            public void run()
            {
                googleLoginSuccess(fid);
            }
        });
    }

    public static void logout(){
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LDSocialHelperGoogle.getInstance().doLogout();
            }
        });
    }

    public void onCreate(Context context) {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // If building the client fails, the exception is only printed and the client stays
            // unset for later calls.
            mGoogleSignInClient = GoogleSignIn.getClient(JewelHomeActivity.getInstance(), gso);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onPause(Context context) {

    }
    public void onResume(Context context) {

    }


    public static native void googleLoginSuccess(String gid);
    public static native void googleLoginFailed(boolean isCancel);

    public void doLogin(){
        // A pending sign-in turns repeat calls into no-ops. Within this class the flag is cleared
        // only in onActivityResult for RC_SIGN_IN, so the next attempt waits for that result.
        if(m_isLogining)
        {
            return;
        }
        m_isLogining = true;
        // Needs the client from onCreate, and this method catches no exceptions.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        JewelHomeActivity.getInstance().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void doLogout(){
        try {
            // A failed sign-out is printed and otherwise ignored; no callback reports a logout
            // outcome.
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDoingLogin(){
        return m_isLogining;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            if (requestCode == RC_SIGN_IN) {
                // The flag is cleared before the result is parsed, so the next login is allowed
                // whatever the outcome.
                if (m_isLogining){
                    m_isLogining = false;
                    try {
                        // getResult throws ApiException when the sign-in task did not succeed, and
                        // the catch below logs its status code and reports a failure.
                        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                        if (account != null){
                            account.getDisplayName();
                            account.getGivenName();
                            account.getFamilyName();
                            account.getEmail();
                            // The account id is the only value passed on to native code.
                            String userId = account.getId();
                            account.getPhotoUrl();
                            loginSuccessCallback(userId);
                        }
                        else{
                            // Every failure reported from this method passes isCancel as false, so
                            // native code receives the same flag for a cancel and for an error.
                            loginFailedCallback(false);
                        }
                    } catch (ApiException e) {
                        Log.e("Jewel___", "signInResult:failed code=" + e.getStatusCode());
                        loginFailedCallback(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
