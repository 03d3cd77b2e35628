/*
 * Checks the Facebook and Google login helpers, LDSocialHelperFB and LDSocialHelperGoogle, by
 * answering the sign-in screens they start from JewelHomeActivity. setUp clears both helpers'
 * mInstance, the current Facebook token, the GoogleSignIn state and the recorded callback lists,
 * then starts a fresh activity, so no login state carries over between tests. A login starts one
 * activity for result; answer() checks it is the only one, delivers a result code with an optional
 * user id and idles the looper before callbacks are compared with the recorded lists.
 */
package com.belvirex.jewel;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private JewelHomeActivity activity;

    @Before
    public void setUp() {
        // Both helpers keep a static mInstance, so it is reset here to keep the previous test's
        // helper out.
        LDSocialHelperFB.mInstance = null;
        LDSocialHelperGoogle.mInstance = null;
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.reset();
        ShadowLDSocialHelperFB.reset();
        ShadowLDSocialHelperGoogle.reset();
        activity = Robolectric.buildActivity(JewelHomeActivity.class).setup().get();
    }

    /** The user answers the open sign-in screen (action): resultCode, and the id under extra unless null. */
    private void answer(String action, int resultCode, String extra, String id) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, screen.getAction());
        // A second queued launch would mean the login screen was started twice.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A null id sends no result data at all, which is how cancel and error answers are given.
        shadowOf(activity).receiveResult(screen, resultCode, id == null ? null : new Intent().putExtra(extra, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void facebookAnswers(int resultCode, String id) {
        answer(LoginManager.ACTION_LOGIN, resultCode, LoginManager.EXTRA_USER_ID, id);
    }

    private void googleAnswers(int resultCode, String id) {
        answer(GoogleSignInClient.ACTION_SIGN_IN, resultCode, GoogleSignIn.EXTRA_ACCOUNT_ID, id);
    }

    /** Another activity's result reaches the activity. */
    private void otherResult() {
        // Request code 7 and action other belong to no login, so this checks how a pending login
        // treats unrelated results.
        activity.startActivityForResult(new Intent("other"), 7);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookLoginGivesUserId() {
        assertFalse(LDSocialHelperFB.isLogin());
        LDSocialHelperFB.login();
        // isLoginning stays true from login() until the answer arrives.
        assertTrue(LDSocialHelperFB.isLoginning());
        facebookAnswers(RESULT_OK, "fb7");
        assertEquals(List.of("facebookLoginSuccess(fb7)"), ShadowLDSocialHelperFB.calls);
        assertTrue(LDSocialHelperFB.isLogin());
        assertFalse(LDSocialHelperFB.isLoginning());
    }

    @Test
    public void facebookCancelAndErrorFail() {
        LDSocialHelperFB.login();
        facebookAnswers(RESULT_CANCELED, null);
        LDSocialHelperFB.login();
        facebookAnswers(RESULT_FIRST_USER, null);
        // Cancel reports facebookLoginFailed(true) and the error code RESULT_FIRST_USER reports
        // false, in call order.
        assertEquals(List.of("facebookLoginFailed(true)", "facebookLoginFailed(false)"), ShadowLDSocialHelperFB.calls);
        assertFalse(LDSocialHelperFB.isLogin());
        assertFalse(LDSocialHelperFB.isLoginning());
    }

    @Test
    public void facebookLogout() {
        LDSocialHelperFB.login();
        facebookAnswers(RESULT_OK, "fb7");
        LDSocialHelperFB.logout();
        assertFalse(LDSocialHelperFB.isLogin());
    }

    @Test
    public void facebookPendingLoginIgnoresSecondLoginAndFailsOnOtherResult() {
        LDSocialHelperFB.login();
        LDSocialHelperFB.login();
        // Only one screen was started, under LoginManager.REQUEST_CODE; the second login() call
        // added none.
        assertEquals(LoginManager.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        otherResult();
        // For Facebook an unrelated result ends the pending login as a failure with false.
        assertEquals(List.of("facebookLoginFailed(false)"), ShadowLDSocialHelperFB.calls);
        assertFalse(LDSocialHelperFB.isLoginning());
    }

    @Test
    public void googleLoginGivesUserIdAndIsLogin() {
        assertFalse(LDSocialHelperGoogle.isLogin());
        LDSocialHelperGoogle.login();
        googleAnswers(RESULT_OK, "g9");
        assertEquals(List.of("googleLoginSuccess(g9)"), ShadowLDSocialHelperGoogle.calls);
        assertTrue(LDSocialHelperGoogle.isLogin());
    }

    @Test
    public void googleLogout() {
        LDSocialHelperGoogle.login();
        googleAnswers(RESULT_OK, "g9");
        LDSocialHelperGoogle.logout();
        assertFalse(LDSocialHelperGoogle.isLogin());
    }

    @Test
    public void googleCancelFails() {
        LDSocialHelperGoogle.login();
        googleAnswers(RESULT_CANCELED, null);
        // Unlike Facebook, a Google cancel reports false.
        assertEquals(List.of("googleLoginFailed(false)"), ShadowLDSocialHelperGoogle.calls);
        assertFalse(LDSocialHelperGoogle.isLogin());
    }

    @Test
    public void googlePendingLoginIgnoresSecondLoginAndOtherResults() {
        LDSocialHelperGoogle.login();
        // The screen intent is kept so it can be answered later, after the unrelated result.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        LDSocialHelperGoogle.login();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        otherResult();
        // For Google the unrelated result neither fails nor ends the pending login.
        assertTrue(LDSocialHelperGoogle.isLoginning());
        assertEquals(List.of(), ShadowLDSocialHelperGoogle.calls);
        // Two answers to the same screen reach the activity, but only the first, g9, is reported;
        // the duplicate g10 is ignored once the login has completed.
        shadowOf(activity).receiveResult(screen, RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "g9"));
        shadowOf(activity).receiveResult(screen, RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "g10"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("googleLoginSuccess(g9)"), ShadowLDSocialHelperGoogle.calls);
    }
}
