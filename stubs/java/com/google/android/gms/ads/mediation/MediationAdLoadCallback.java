/*
 * Stand-in for the Google Mobile Ads SDK's MediationAdLoadCallback: an adapter reports its load to
 * the mediation host with it, and gets back the callback for the ad's events.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
