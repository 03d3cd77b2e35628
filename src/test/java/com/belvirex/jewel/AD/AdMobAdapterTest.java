/*
 * Runs every AD adapter class under Robolectric against a fake mediation host. setUp builds a
 * JewelHomeActivity and uses reflection to instantiate each LDAdmobCustomEventBanner_Admob and
 * Interstitial_Admob class that exists. Host acts as both the load callback and every ad callback,
 * so what an adapter reports, before and after load, lands in one ordered list. The tests idle the
 * main looper after loading and after showing so that posted callbacks run before the list is
 * compared as a string.
 */
package com.belvirex.jewel.AD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.belvirex.jewel.JewelHomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.*;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the AdMob mediation host against every adapter copy in AD/. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdMobAdapterTest {
    /** The host's side of one load: records what the adapter reports. */
    static class Host implements MediationAdLoadCallback, MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback {
        /**
         * Events in call order; its toString, such as "[success, impression]", is what the asserts
         * compare.
         */
        final List<String> events = new ArrayList<>();
        Object ad;

        /**
         * Returns itself, so the adapter's later reports go to this same Host.
         */
        public Object onSuccess(Object ad) { this.ad = ad; events.add("success"); return this; }
        public void onFailure(AdError e) { events.add("failure"); }
        public void reportAdImpression() { events.add("impression"); }
        public void reportAdClicked() { events.add("clicked"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
        /**
         * Records the amount, so a reward of 1 shows as "reward 1".
         */
        public void onUserEarnedReward(RewardItem reward) { events.add("reward " + reward.getAmount()); }
    }

    Activity activity;
    final List<Adapter> adapters = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(JewelHomeActivity.class).setup().get();
        // Numbering starts without a suffix: for "Banner", i = 1 gives
        // LDAdmobCustomEventBanner_Admob and i = 2 gives LDAdmobCustomEventBanner_Admob2. That
        // makes 24 candidate names, and absent ones are skipped.
        for (String kind : new String[] {"Banner", "Interstitial"}) {
            for (int i = 1; i <= 12; i++) {
                try {
                    adapters.add((Adapter) Class.forName(getClass().getPackage().getName() + ".LDAdmobCustomEvent" + kind + "_Admob" + (i == 1 ? "" : i)).getDeclaredConstructor().newInstance());
                } catch (ClassNotFoundException absent) {
                }
            }
        }
        // Because missing classes are silently skipped, this count catches a dropped or renamed
        // adapter.
        assertEquals(21, adapters.size());
    }

    // Runs everything queued on the main looper, so callbacks posted there arrive before the
    // asserts.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeSucceeds() {
        for (Adapter adapter : adapters) {
            Host host = new Host();
            // Asserted without idling, so the completion callback must run before initialize
            // returns.
            adapter.initialize(activity, () -> host.events.add("initialized"), Collections.emptyList());
            assertEquals("[initialized]", host.events.toString());
        }
    }

    @Test
    public void loadsWithParameterSucceedAndShowsReportTheirEvents() {
        Bundle params = new Bundle();
        // Any non-null id gets past the adapters' own check.
        params.putString("parameter", "ca-app-pub-1/2");
        for (Adapter adapter : adapters) {
            Host banner = new Host(), inter = new Host(), rewarded = new Host();
            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, params, AdSize.BANNER), banner);
            adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, params), inter);
            adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, params), rewarded);
            idle();
            // The banner's view must be the AdView the adapter created.
            assertTrue(((MediationBannerAd) banner.ad).getView() instanceof AdView);
            ((MediationInterstitialAd) inter.ad).showAd(activity);
            ((MediationRewardedAd) rewarded.ad).showAd(activity);
            idle();
            // The banner reports only an impression after success: no opened or closed.
            assertEquals("[success, impression]", banner.events.toString());
            assertEquals("[success, opened, impression, closed]", inter.events.toString());
            // The reward comes after the impression and before closed.
            assertEquals("[success, opened, impression, reward 1, closed]", rewarded.events.toString());
        }
    }

    @Test
    public void loadsWithoutParameterOrWithAnEmptyOneFail() {
        Bundle empty = new Bundle();
        empty.putString("parameter", "");
        // The first bundle lacks the key, so the adapter fails at once. The second holds "", which
        // passes that check and is failed by the SDK. Either way each host must see exactly one
        // failure.
        for (Bundle params : new Bundle[] {new Bundle(), empty}) {
            // Only the first adapter found is exercised here.
            Adapter adapter = adapters.get(0);
            Host banner = new Host(), inter = new Host(), rewarded = new Host();
            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, params, AdSize.BANNER), banner);
            adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, params), inter);
            adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, params), rewarded);
            idle();
            // Each list prints as "[failure]"; concatenating the three checks all kinds in one
            // assert.
            assertEquals("[failure][failure][failure]", banner.events + "" + inter.events + rewarded.events);
        }
    }
}
