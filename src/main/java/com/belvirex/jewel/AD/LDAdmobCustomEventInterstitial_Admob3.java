/*
 * Serves as a mediation adapter that the Google Mobile Ads SDK drives through the Adapter
 * contract. Initialization reports success at once, and both version queries report 1.0.0. Each
 * load call builds a fresh loader from the SDK's configuration and callback, keeps it in the
 * matching field and starts it, so load results reach the SDK only through that callback. The
 * interstitial path first logs the server-side "parameter" value.
 */
package com.belvirex.jewel.AD;

import android.content.Context;
import android.os.Bundle;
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
import unnamed.InterstitialAdLoader;
import unnamed.RewardedAdLoader;

public class LDAdmobCustomEventInterstitial_Admob3 extends Adapter {

    /**
     * Each field holds the loader of the latest request for its format; a new request replaces it,
     * and the reference keeps that loader reachable while it works.
     */
    public BannerAdLoader bannerLoader;
    public InterstitialAdLoader interstitialLoader;
    public RewardedAdLoader rewardedLoader;

    /**
     * Reports success without reading the context or the configuration list, so the load calls
     * depend on nothing set up here.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /**
     * Lấy phiên bản của adapter.
     */
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    /**
     * Lấy phiên bản của SDK mediation.
     */
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    /**
     * Yêu cầu nạp quảng cáo banner.
     */
    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration adConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd,MediationBannerAdCallback> mediationAdLoadCallbackBanner) {
        // The callback goes to the loader, which leaves success or failure for the loader to
        // report; this method returns right after starting the load.
        bannerLoader = new BannerAdLoader(adConfiguration, mediationAdLoadCallbackBanner);
        bannerLoader.loadAd();
    }

    /**
     * Yêu cầu nạp quảng cáo interstitial.
     */
    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration adConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd,MediationInterstitialAdCallback> mediationAdLoadCallbackInterstitial) {
        try
        {
            // This block only logs: the catch ignores every exception, so a null bundle or any
            // other failure here never stops the load below, and a missing key makes getString
            // return null so the log shows "null".
            Bundle b = adConfiguration.getServerParameters();
            String pkg_name = b.getString("parameter");
            Log.i("Jewel___", "ACE request Interstitial: " + pkg_name);

        } catch (Exception ex){}
        interstitialLoader = new InterstitialAdLoader(adConfiguration, mediationAdLoadCallbackInterstitial);
        interstitialLoader.loadAd();
    }

    /**
     * Yêu cầu nạp quảng cáo có thưởng.
     */
    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration adConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd,MediationRewardedAdCallback> mediationAdLoadCallbackRewarded) {
        rewardedLoader = new RewardedAdLoader(adConfiguration, mediationAdLoadCallbackRewarded);
        rewardedLoader.loadAd();
    }
}
