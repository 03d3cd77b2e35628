/*
 * Bridges the Facebook login SDK to native code through a lazily created singleton. Static entry
 * points move to the activity's UI thread to start a login or logout, and outcomes return to
 * native code on the GL thread through facebookLoginSuccess and facebookLoginFailed. The flag
 * m_isLogining is set when a login starts and is cleared on success, cancel, error or a failed
 * start, and it blocks a second login while one is pending. The activity must forward
 * onActivityResult so that the registered callback manager can deliver the outcome.
 */
package com.belvirex.jewel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class LDSocialHelperFB {
	/**
	 * Created on the first getInstance call and then reused; each static helper goes through this
	 * instance.
	 */
	static LDSocialHelperFB mInstance = null;

	public static LDSocialHelperFB getInstance() {
		if (mInstance == null) {
			mInstance = new LDSocialHelperFB();
		}
		return mInstance;
	}

	public boolean m_isLogining = false;
	private CallbackManager m_loginCallbackManager = null;
	private boolean m_isAskingFriends = false;
	private CallbackManager m_askLivesCallbackManager = null;

	public static boolean isLogin() {
		boolean result = false;
		try {
			// A non-null current token counts as logged in. Any exception is printed and gives
			// false.
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				result = true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	public static boolean isLoginning() {
		return getInstance().isDoingLogin();
	}

	public static void login() {
		Log.i("Jewel___", "start fb login");
		// If the SDK is not initialized, the attempt is reported as a failure rather than a
		// cancel, and no UI work is scheduled.
		if (!FacebookSdk.isInitialized()) {
			loginFailedCallback(false);
			return;
		}
		JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LDSocialHelperFB.getInstance().doLogin();
			}
		});
	}

	public static void loginFailedCallback(final boolean isCancel) {
		Log.e("Jewel___", "loginFailedCallback");
		// Posted to the GL thread so the native handler runs there, not on the UI thread where SDK
		// callbacks arrive.
		JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				facebookLoginFailed(isCancel);
			}
		});
	}

	public static void loginSuccessCallback(final String fid) {
		Log.d("Jewel___", "loginSuccessCallback");
		JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				facebookLoginSuccess(fid);
			}
		});
	}

	public static void logout() {
		JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LDSocialHelperFB.getInstance().doLogout();
			}
		});
	}

	public static void onCreate(Context context) {

	}

	public static void onPause(Context context) {

	}

	public static void onResume(Context context) {

	}

	public static native void facebookLoginSuccess(String fid);

	public static native void facebookLoginFailed(boolean isCancel);

	public void doLogin() {
		// While a login is pending, repeat calls do nothing until one of the outcome paths clears
		// the flag.
		if (m_isLogining) {
			return;
		}
		m_isLogining = true;
		// The callback manager and its callback are created and registered once, on the first
		// login, and are reused afterwards.
		if (m_loginCallbackManager == null) {
			m_loginCallbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(
					m_loginCallbackManager,

					new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							m_isLogining = false;
							// An empty id is sent when the result or its token is missing, so
							// success always passes a non-null string.
							String fbuid = "";
							if (loginResult != null
									&& loginResult.getAccessToken() != null) {
								fbuid = loginResult.getAccessToken()
										.getUserId();
							}
							loginSuccessCallback(fbuid);
						}

						@Override
						public void onCancel() {
							m_isLogining = false;
							// Cancellation is the only path in this class that reports isCancel as
							// true.
							loginFailedCallback(true);
						}

						@Override
						public void onError(FacebookException exception) {

							m_isLogining = false;

							loginFailedCallback(false);
						}

					});
		}
		try {
			LoginManager.getInstance().logInWithReadPermissions(
					JewelHomeActivity.getInstance(), Arrays.asList("public_profile"));
		} catch (Exception e) {
			// If the login screen cannot be started, the flag is cleared so that a later attempt
			// is allowed.
			m_isLogining = false;
			loginFailedCallback(false);
			e.printStackTrace();
		}
	}

	public void doLogout() {

		try {

			LoginManager.getInstance().logOut();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isDoingLogin() {
		return m_isLogining;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Results are passed on only while a login is pending. If the manager does not handle
			// the result, the attempt ends as a failure, so the flag cannot stay stuck.
			if (m_loginCallbackManager != null && m_isLogining) {
				if (!m_loginCallbackManager.onActivityResult(requestCode,
						resultCode, data)) {
					m_isLogining = false;
					loginFailedCallback(false);
				}
			}
			if (m_askLivesCallbackManager != null && m_isAskingFriends) {
				if (!m_askLivesCallbackManager.onActivityResult(requestCode,
						resultCode, data)) {
					m_isAskingFriends = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
