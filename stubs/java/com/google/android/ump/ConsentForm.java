/*
 * Stand-in for Google's UMP ConsentForm: only its dismissed listener is used (the forms are shown
 * by UserMessagingPlatform).
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
