/*
 * Serves as a Google Mobile Ads mediation adapter, driven by the SDK through the Adapter
 * lifecycle. initialize reports success at once, and each load call builds a new loader for its
 * format and starts it. The three formats share no state apart from the public loader fields, and
 * each field is replaced on every request of its format. No load method calls the load callback
 * itself; the callback is handed to the loader together with the configuration. Only the banner
 * path first logs the server parameter from the mediation setup.
 */
package com.belvirex.jewel.AD;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

import unnamed.BannerAdLoader;
import unnamed.InterstitialAdLoader;
import unnamed.RewardedAdLoader;

public class LDAdmobCustomEventBanner_Admob10 extends com.google.android.gms.ads.mediation.Adapter {

    /**
     * Each field holds the most recent loader of its format. A later request of the same format
     * overwrites it, and no other code in this class reads it.
     */
    public BannerAdLoader bannerLoader;
    public InterstitialAdLoader interstitialLoader;
    public RewardedAdLoader rewardedLoader;

    @Override
    public VersionInfo getVersionInfo() {
        // Adapter and SDK versions are both the constant 1.0.0 and are not queried from anywhere.
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Success is signalled straight away, without using the context or the configurations, so
        // loads are never gated on setup.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        rewardedLoader = new RewardedAdLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
        rewardedLoader.loadAd();
    }


    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Any exception in this block, for example from a null parameters bundle, is caught and
        // dropped, so the banner load below always goes ahead.
        try {
            Bundle data = mediationBannerAdConfiguration.getServerParameters();
            // A missing "parameter" key gives null from Bundle.getString, which the log line
            // prints as null.
            String serverParameter = data.getString("parameter");
            Log.i("Jewel___","ACE request Banner: "+serverParameter);
        } catch (Exception e) {

        }

        bannerLoader = new BannerAdLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
        bannerLoader.loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        interstitialLoader = new InterstitialAdLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        interstitialLoader.loadAd();
    }
}
