/*
 * Stand-in for the Google Mobile Ads SDK's MediationAdCallback: the events an adapter forwards to
 * the mediation host for a loaded ad.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdOpened();

    void onAdClosed();
}
