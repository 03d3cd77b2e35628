/*
 * Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdCallback (see MediationAdCallback).
 */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
}
