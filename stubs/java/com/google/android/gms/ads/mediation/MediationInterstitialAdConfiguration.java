/*
 * Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdConfiguration (see
 * MediationAdConfiguration).
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
