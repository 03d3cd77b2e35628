/*
 * Drives the ad entry points of LDJNI_ToJavaHelper under Robolectric against a started
 * JewelHomeActivity: interstitial and RV slots, the banner, muting and the consent flow. Each slot
 * is captured as a Slot of five method references, so one helper, play, runs the same load, show,
 * reload and reset sequence over every variant. Ad results arrive through the main looper, so the
 * tests call idle() between a request and its assertion, and loaded must stay false until the
 * looper drains. Calls reaching the game side are read from ShadowLDJNI_ToCppHelper.calls, which
 * setUp empties before each test.
 */
package com.belvirex.jewel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Bundles one slot's entry points: load takes a request number, loaded and show report
     * booleans, reset empties the slot, and reward is the name expected in the earned-reward call,
     * or null when a show must report nothing.
     */
    record Slot(IntConsumer load, BooleanSupplier loaded, BooleanSupplier show, Runnable reset, String reward) {}

    /**
     * Shared slots that slotRules and the consent test reuse; INTER expects no reward call, RV
     * expects onRewardedAdEarned(rv).
     */
    static final Slot INTER = new Slot(LDJNI_ToJavaHelper::loadInterAd, LDJNI_ToJavaHelper::isInterAdLoaded, LDJNI_ToJavaHelper::showInterAd, LDJNI_ToJavaHelper::resetInterAd, null);
    static final Slot RV = new Slot(LDJNI_ToJavaHelper::loadRVAd, LDJNI_ToJavaHelper::isRVAdLoaded, LDJNI_ToJavaHelper::showRVAd, LDJNI_ToJavaHelper::resetRVAd, "rv");
    JewelHomeActivity activity;

    @Before
    public void setUp() {
        // Empties the recorded game-side calls; play and slotRules compare that list exactly, so
        // leftovers from an earlier test would break them.
        ShadowLDJNI_ToCppHelper.reset();
        activity = Robolectric.buildActivity(JewelHomeActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper; assertions on loaded or on recorded calls
        // must come after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void init() {
        // With false no consent form is involved (the consent test passes true and gets one); idle
        // lets SDK initialization finish before any slot loads.
        LDJNI_ToJavaHelper.initAds(false, "ca-app-pub-1");
        idle();
    }

    /** Load, show (the reward reaching the game on the GL thread), load again and reset. */
    static void play(Slot slot) {
        // The load is asynchronous: right after the request the slot must still read as not
        // loaded.
        slot.load.accept(1);
        assertFalse(slot.loaded.getAsBoolean());
        idle();
        assertTrue(slot.loaded.getAsBoolean());
        // A successful show consumes the ad, so loaded turns false at once.
        assertTrue(slot.show.getAsBoolean());
        assertFalse(slot.loaded.getAsBoolean());
        // Cleared only now, so the comparison below sees just what the show delivers once the
        // looper runs.
        ShadowLDJNI_ToCppHelper.calls.clear();
        idle();
        // Worked cases: INTER passes reward null and expects "[]"; RV passes "rv" and expects
        // exactly "[onRewardedAdEarned(rv)]".
        assertEquals(slot.reward == null ? "[]" : "[onRewardedAdEarned(" + slot.reward + ")]", ShadowLDJNI_ToCppHelper.calls.toString());
        // A second load with a new request number fills the slot again, so the reset below has a
        // loaded ad to drop.
        slot.load.accept(2);
        idle();
        slot.reset.run();
        assertFalse(slot.loaded.getAsBoolean());
    }

    @Test
    public void initAdmobSDKInitializesOutsideGdprCountriesOnce() {
        // Kept to tell whether a later call really started the SDK: the status object changes only
        // when it does.
        InitializationStatus before = MobileAds.getInitializationStatus();
        // Passing true leaves the status object the same, so no initialization takes place.
        LDJNI_ToJavaHelper.initAdmobSDK(true);
        idle();
        assertSame(before, MobileAds.getInitializationStatus());
        LDJNI_ToJavaHelper.initAdmobSDK(false);
        idle();
        InitializationStatus status = MobileAds.getInitializationStatus();
        assertNotNull(status);
        // Once started with false, a later init() leaves the same status object, so initialization
        // runs only once.
        assertNotSame(before, status);
        init();
        assertSame(status, MobileAds.getInitializationStatus());
    }

    @Test
    public void interstitialSlotsLoadShowAndReset() {
        init();
        play(INTER);
        // The second interstitial and the native interstitial are built inline; each must pass the
        // same play sequence on its own.
        play(new Slot(LDJNI_ToJavaHelper::loadInterAd2, LDJNI_ToJavaHelper::isInterAdLoaded2, LDJNI_ToJavaHelper::showInterAd2, LDJNI_ToJavaHelper::resetInterAd2, null));
        play(new Slot(LDJNI_ToJavaHelper::loadNativeInterAd, LDJNI_ToJavaHelper::isNativeInterAdLoaded, LDJNI_ToJavaHelper::showNativeInterAd, LDJNI_ToJavaHelper::resetNativeInterAd, null));
    }

    @Test
    public void rewardedSlotsLoadShowRewardAndReset() {
        init();
        play(RV);
        // Each rewarded variant reports its own reward name, rv2 and native_rv here.
        play(new Slot(LDJNI_ToJavaHelper::loadRVAd2, LDJNI_ToJavaHelper::isRVAdLoaded2, LDJNI_ToJavaHelper::showRVAd2, LDJNI_ToJavaHelper::resetRVAd2, "rv2"));
        play(new Slot(LDJNI_ToJavaHelper::loadNativeRVAd, LDJNI_ToJavaHelper::isNativeRVAdLoaded, LDJNI_ToJavaHelper::showNativeRVAd, LDJNI_ToJavaHelper::resetNativeRVAd, "native_rv"));
    }

    @Test
    public void slotRules() {
        // Refused before initialization; failed by the SDK without a network id (empty ad unit id).
        RV.load.accept(1);
        idle();
        assertFalse(RV.loaded.getAsBoolean());
        LDJNI_ToJavaHelper.initAdmobSDK(false);
        idle();
        RV.load.accept(1);
        idle();
        assertFalse(RV.loaded.getAsBoolean());
        // Showing an empty slot does nothing.
        assertFalse(RV.show.getAsBoolean());
        idle();
        // A failed show must not deliver any reward call to the game.
        assertTrue(ShadowLDJNI_ToCppHelper.calls.isEmpty());
        // No second load while loaded: after the show the slot stays empty.
        init();
        RV.load.accept(1);
        idle();
        // This load arrives while the slot is still loaded and is ignored, so once the show
        // empties the slot nothing refills it.
        RV.load.accept(2);
        RV.show.getAsBoolean();
        idle();
        assertFalse(RV.loaded.getAsBoolean());
        // A reset drops the load in flight.
        INTER.load.accept(1);
        // Reset runs before idle, so the load completes only after the reset and must still not
        // mark the slot loaded.
        INTER.reset.run();
        idle();
        assertFalse(INTER.loaded.getAsBoolean());
    }

    /**
     * Returns the single AdView among the activity content's direct children, or null when there
     * is none; assertNull fails the test on a second AdView, so repeated shows must reuse one
     * view.
     */
    static AdView banner(JewelHomeActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdView found = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                assertNull(found);
                found = (AdView) content.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void bannerShowsAtTheBottomAndGoes() {
        init();
        LDJNI_ToJavaHelper.showBannerAdOnBottom(1, false);
        // Without the always-show flag the banner counts as displayed only after its load
        // completes on the looper.
        assertFalse(LDJNI_ToJavaHelper.isDisplayingBannerAd());
        idle();
        assertTrue(LDJNI_ToJavaHelper.isDisplayingBannerAd());
        // Showing again while displayed must not add a second AdView, which banner() would reject.
        LDJNI_ToJavaHelper.showBannerAdOnBottom(2, false);
        AdView banner = banner(activity);
        // Masking with VERTICAL_GRAVITY_MASK drops horizontal gravity bits, so only bottom
        // placement is required.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // Dismissing both clears the displayed flag and detaches the view from the content.
        LDJNI_ToJavaHelper.dismissBannerAd();
        assertFalse(LDJNI_ToJavaHelper.isDisplayingBannerAd());
        assertNull(banner(activity));
        // Always show: shown before the ad has loaded.
        LDJNI_ToJavaHelper.showBannerAdOnBottom(3, true);
        assertTrue(LDJNI_ToJavaHelper.isDisplayingBannerAd());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        // removeBannerAd is expected to have the same visible effect as dismissBannerAd.
        LDJNI_ToJavaHelper.removeBannerAd();
        assertFalse(LDJNI_ToJavaHelper.isDisplayingBannerAd());
        assertNull(banner(activity));
    }

    @Test
    public void bannerAutoRefreshReloadsUntilStopped() {
        init();
        LDJNI_ToJavaHelper.showBannerAdOnBottom(1, false);
        idle();
        LDJNI_ToJavaHelper.startBannerAutoRefresh();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Moving the clock to the next scheduled task's time lets runOneTask run the delayed
        // refresh, which must start a new banner load.
        SystemClock.setCurrentTimeMillis(looper.getNextScheduledTaskTime().toMillis());
        looper.runOneTask();
        assertTrue(banner(activity).isLoading());
        idle();
        LDJNI_ToJavaHelper.stopBannerAutoRefresh();
        // Duration.ZERO means nothing is queued, so stopping cancels the pending refresh.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void setAppMutedMutesTheSdk() {
        LDJNI_ToJavaHelper.setAppMuted(true);
        assertTrue(MobileAds.isAppMuted());
        LDJNI_ToJavaHelper.setAppMuted(false);
        assertFalse(MobileAds.isAppMuted());
    }

    @Test
    public void consentFormOnceThenAdsThenPrivacyOptions() {
        // Before initAds the privacy options form shows no dialog and is reported as not required.
        LDJNI_ToJavaHelper.showUMPPrivacyOptionsForm();
        idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertFalse(LDJNI_ToJavaHelper.isUMPPrivacyOptionsRequired());
        // initAds(true, ...) brings up the consent form, and the load requested meanwhile leaves
        // the slot empty.
        LDJNI_ToJavaHelper.initAds(true, "ca-app-pub-1");
        RV.load.accept(1);
        idle();
        assertFalse(RV.loaded.getAsBoolean());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(LDJNI_ToJavaHelper.isUMPPrivacyOptionsRequired());
        // After the consent form a fresh load succeeds, so ads begin only once consent handling is
        // done.
        RV.load.accept(1);
        idle();
        assertTrue(RV.loaded.getAsBoolean());
        // Calling initGDPRUMP again shows no second consent form: the dialog count stays at one.
        LDJNI_ToJavaHelper.initGDPRUMP();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Now that options are required, showUMPPrivacyOptionsForm opens a second dialog.
        LDJNI_ToJavaHelper.showUMPPrivacyOptionsForm();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
