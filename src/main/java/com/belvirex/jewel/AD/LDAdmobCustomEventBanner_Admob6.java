/*
 * Implements a Google Mobile Ads mediation adapter that delegates each banner, interstitial or
 * rewarded load to its own loader class and starts that loader with loadAd. Initialization
 * succeeds at once, and the SDK and adapter version methods both return 1.0.0. Each load method
 * keeps its newest loader in a public field, replacing the last one of that format. Only banner
 * requests log the "parameter" server parameter, under the tag Jewel___, before loading.
 */
package com.belvirex.jewel.AD;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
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
import unnamed.RewardedAdLoader;
import unnamed.InterstitialAdLoader;

/**
 * Each public field is set only by its matching load method and points at the most recent loader
 * of that format.
 */
public class LDAdmobCustomEventBanner_Admob6 extends Adapter {
    // Implement Banner Ads handling
    public BannerAdLoader bannerLoader;
    // Implement Interstitial Ads handling
    public InterstitialAdLoader interstitialLoader;
    // Implement Rewarded Video Ads handling
    public RewardedAdLoader rewardedLoader;

    // Adapter must implement MediationAdapter's initialization and version-related methods.
    @Override
    public VersionInfo getSDKVersionInfo() {
        // Version 1.0.0 as major, minor and micro; the adapter version method returns the same
        // value.
        return new VersionInfo(1, 0, 0);
    }
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        // Calls back success without examining the context or the configurations, so any list,
        // empty or not, is accepted.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    // The mediation adapter implements the loadBannerAd() method in order to request a banner ad from its SDK.
    @Override
    public void loadBannerAd(
            @NonNull MediationBannerAdConfiguration adConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationLoadCallback) {
        // Any exception while fetching or reading the server parameters is caught and ignored so
        // the banner load still runs; a missing key makes getString return null, which the log
        // prints as "null".
        try {
            // Logs the "parameter" server parameter of the mediation ad unit
            Log.i("Jewel___",
                    "ACE request Banner: " + adConfiguration.getServerParameters().getString("parameter"));
        }catch(Exception e) {

        }
        // The callback goes to the loader untouched; this method never calls it, so success and
        // failure reach the SDK through the loader.
        bannerLoader = new BannerAdLoader(adConfiguration, mediationLoadCallback);
        bannerLoader.loadAd();
    }

    @Override
    public void loadInterstitialAd(
            @NonNull MediationInterstitialAdConfiguration adConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationLoadCallback) {
        interstitialLoader = new InterstitialAdLoader(adConfiguration, mediationLoadCallback);
        interstitialLoader.loadAd();
    }

    @Override
    public void loadRewardedAd(
            @NonNull MediationRewardedAdConfiguration adConfiguration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationLoadCallback) {
        // A new rewarded request replaces the stored loader, just as the other two formats do.
        rewardedLoader = new RewardedAdLoader(adConfiguration, mediationLoadCallback);
        rewardedLoader.loadAd();
    }
}
