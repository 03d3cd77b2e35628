/*
 * Stand-in for the Google Mobile Ads SDK's mediation InitializationCompleteCallback (see Adapter).
 */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
