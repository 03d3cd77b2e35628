/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events of a shown
 * interstitial or rewarded ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
