/*
 * Stand-in for Google's UMP UserMessagingPlatform (the consent service is not rebuilt): a form is
 * a dialog on the activity, answered with consent at once on the main looper. The consent form is
 * shown until consent is given, once; the privacy options form only once privacy options are
 * required (else a FormError).
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final int INVALID_OPERATION = 3;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).canRequestAds()) {
            answer(listener, null);
        } else {
            showForm(activity, "Consent", listener);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            answer(listener, new FormError(INVALID_OPERATION, "Privacy options form is not required."));
        } else {
            showForm(activity, "Privacy options", listener);
        }
    }

    private static void showForm(final Activity activity, String title, final ConsentForm.OnConsentFormDismissedListener listener) {
        final AlertDialog form = new AlertDialog.Builder(activity).setTitle(title).create();
        form.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                form.dismiss();
                getConsentInformation(activity).setConsentGiven();
                listener.onConsentFormDismissed(null);
            }
        });
    }

    private static void answer(final ConsentForm.OnConsentFormDismissedListener listener, final FormError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(error);
            }
        });
    }
}
