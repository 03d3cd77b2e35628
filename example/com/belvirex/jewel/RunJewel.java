package com.belvirex.jewel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The start: launches the manifest's launcher activity under Robolectric, then plays the native
 * game's part through LDJNI_ToJavaHelper and prints what comes back and what the game's native side
 * (the stand-in in stubs/native) received. Then it plays AdMob mediation's part for one adapter of
 * AD/ and prints what the adapter reports to it. Run with: mvn -q test -Dtest='Run*'
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class RunJewel {
    /** Mediation's side of one ad: prints what the adapter reports. */
    static class MediationHost implements MediationAdLoadCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback {
        final String format;
        Object ad;

        MediationHost(String format) {
            this.format = format;
        }

        void report(String event) {
            System.out.println("adapter reports " + format + " " + event);
        }

        public Object onSuccess(Object ad) { this.ad = ad; report("loaded"); return this; }
        public void onFailure(AdError adError) { report("failed"); }
        public void reportAdImpression() { report("impression"); }
        public void reportAdClicked() { report("clicked"); }
        public void onAdOpened() { report("opened"); }
        public void onAdClosed() { report("closed"); }
        public void onUserEarnedReward(RewardItem reward) { report("reward " + reward.getAmount()); }
    }

    @Test
    public void run() throws Exception {
        ShadowLDJNI_ToCppHelper.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher activity: " + launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(JewelHomeActivity.class, launch).setup().get();

        System.out.println("getDeviceName: " + LDJNI_ToJavaHelper.getDeviceName());
        System.out.println("getSystemVersion: " + LDJNI_ToJavaHelper.getSystemVersion());
        System.out.println("getDeviceLanguageTypeName: " + LDJNI_ToJavaHelper.getDeviceLanguageTypeName());
        System.out.println("getDeviceCountryCode: " + LDJNI_ToJavaHelper.getDeviceCountryCode());
        System.out.println("isGDPRCountry: " + LDJNI_ToJavaHelper.isGDPRCountry());
        System.out.println("getAppName: " + LDJNI_ToJavaHelper.getAppName());
        System.out.println("getAppVersion: " + LDJNI_ToJavaHelper.getAppVersion());

        // The Play store's side: the billing stand-in sells one product and answers purchases unpaid.
        BillingClient.addInAppProduct("gems_100", "$0.99");
        LDJNI_ToJavaHelper.initIAP();
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[] {"gems_100", "gems_500"});
        idle();
        LDJNI_ToJavaHelper.purchaseProduct("gems_100");
        idle();

        LDJNI_ToJavaHelper.initAds(false, "ca-app-pub-0000000000000000");
        idle();
        LDJNI_ToJavaHelper.loadInterAd(1);
        idle();
        System.out.println("isInterAdLoaded: " + LDJNI_ToJavaHelper.isInterAdLoaded());

        System.out.println("native side received:");
        for (String call : ShadowLDJNI_ToCppHelper.calls) {
            System.out.println("  " + call);
        }

        // AdMob mediation creates an adapter by its class name, initializes it, and loads through it
        // with the ad unit id in the server parameter "parameter".
        Adapter adapter = (Adapter) Class.forName("com.belvirex.jewel.AD.LDAdmobCustomEventInterstitial_Admob")
                .getDeclaredConstructor().newInstance();
        adapter.initialize(activity, () -> System.out.println("adapter initialized"), Collections.emptyList());
        Bundle params = new Bundle();
        params.putString("parameter", "ca-app-pub-0000000000000000/1");
        MediationHost interstitial = new MediationHost("interstitial");
        MediationHost rewarded = new MediationHost("rewarded");
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, params), interstitial);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, params), rewarded);
        idle();
        ((MediationInterstitialAd) interstitial.ad).showAd(activity);
        idle();
        ((MediationRewardedAd) rewarded.ad).showAd(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
