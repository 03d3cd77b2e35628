/*
 * Keeps every ad object in one State reached through state(), which is rebuilt whenever the
 * activity's Application changes, so slots, banners and init flags never outlive their
 * application. Each Slot guards its single load with a request token: a load in flight or a loaded
 * ad blocks further loads, and answers from a superseded load are ignored. The banner path keeps
 * the current AdView plus a list of every live one, and an optional main-thread Runnable reloads
 * it at a fixed interval. Initialization starts at most once per State, either at once or after
 * UMP consent.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvirex.jewel.JewelHomeActivity;
import com.belvirex.jewel.LDJNI_ToCppHelper;
import com.belvirex.jewel.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ads on AdMob: six full-screen slots (inter, inter2, native inter; rv, rv2, native rv),
 * one banner at the bottom of the activity with an optional auto refresh, the app mute and UMP
 * consent. LDJNI_ToJavaHelper calls it on the UI thread, except the is... reads and setMuted.
 * <p>
 * Loads wait for the SDK: a load asked for before MobileAds.initialize has completed is refused
 * (logged; the game asks again), because the mediation adapters start with the initialization and
 * UMP wants no ad request before consent. An ad unit id is networkId + "/" + the slot's unit;
 * without a network id from init it is empty, and the SDK fails the load.
 */
public class AdManager {
    /**
     * The single shared instance; the constructor does nothing, and state is built on first use.
     */
    public static final AdManager INSTANCE = new AdManager();

    private static final String TAG = "Jewel___";
    /**
     * The interval of the banner auto refresh, 30 seconds.
     */
    private static final long BANNER_REFRESH_MS = 30000;

    /**
     * Built lazily by state(); never read directly, so a changed Application is always noticed.
     */
    private State state;

    /**
     * What AdManager holds belongs to the running application (one per process).
     */
    private State state() {
        // Needs JewelHomeActivity.getInstance() to be non-null, so the activity's onCreate must
        // have run before any AdManager call.
        Application app = JewelHomeActivity.getInstance().getApplication();
        // A different Application, for example a new process environment, discards all slots,
        // banners and flags and starts them fresh.
        if (state == null || state.app != app) {
            state = new State(app);
        }
        return state;
    }

    private final class State {
        final Application app;
        /**
         * Posts to the main looper; used only for the banner refresh.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final Slot inter = new Slot("inter", R.string.ad_unit_inter, false);
        final Slot inter2 = new Slot("inter2", R.string.ad_unit_inter2, false);
        final Slot nativeInter = new Slot("native_inter", R.string.ad_unit_native_inter, false);
        final Slot rv = new Slot("rv", R.string.ad_unit_rv, true);
        final Slot rv2 = new Slot("rv2", R.string.ad_unit_rv2, true);
        final Slot nativeRv = new Slot("native_rv", R.string.ad_unit_native_rv, true);
        /** Every banner made and not yet destroyed; the last one is the current banner. */
        final List<AdView> banners = new ArrayList<AdView>();
        /**
         * The current banner, or null until loadBanner makes one or after a reset.
         */
        AdView banner;
        /**
         * Set by the banner's onAdLoaded and cleared whenever the current banner is dropped; it
         * blocks reloads in loadBanner but not in the refresh.
         */
        boolean isBannerLoaded;
        Runnable bannerRefresh;
        /**
         * Publisher id from init; adUnitId reads it when each load builds its unit id.
         */
        String networkId;
        /**
         * Set before MobileAds.initialize is called, so a second init path returns early.
         */
        boolean isInitStarted;
        /**
         * Set only in the SDK's completion callback; every load checks it.
         */
        boolean isInitialized;

        State(Application app) {
            this.app = app;
        }
    }

    /**
     * One full-screen ad unit: empty, loading, or holding one loaded ad until it is shown. A
     * rewarded slot's name is what reaches the game with its reward.
     */
    private final class Slot {
        private final String name;
        private final int unitRes;
        private final boolean isRewarded;
        /** The load in flight, or null; an answer to any other load is dropped. */
        private Object request;
        /** The loaded InterstitialAd or RewardedAd, or null. */
        private Object ad;

        Slot(String name, int unitRes, boolean isRewarded) {
            this.name = name;
            this.unitRes = unitRes;
            this.isRewarded = isRewarded;
        }

        void load(int reason) {
            // A second request while an ad is loaded or loading is only logged, so at most one ad
            // per slot exists at a time.
            if (ad != null || request != null) {
                Log.i(TAG, name + ": load skipped (" + (ad != null ? "loaded" : "loading") + "), reason " + reason);
                return;
            }
            // Checked after the busy check, so a skipped duplicate is not also logged as
            // uninitialized.
            if (!isInitialized(name)) {
                return;
            }
            Log.i(TAG, name + ": load, reason " + reason);
            // A fresh token per load; the callbacks capture it and onLoadAnswer compares it with
            // request by identity.
            final Object thisRequest = new Object();
            request = thisRequest;
            Activity activity = JewelHomeActivity.getInstance();
            if (isRewarded) {
                RewardedAd.load(activity, adUnitId(unitRes), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd loaded) {
                        onLoadAnswer(thisRequest, loaded, null);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        onLoadAnswer(thisRequest, null, error);
                    }
                });
            } else {
                InterstitialAd.load(activity, adUnitId(unitRes), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loaded) {
                        onLoadAnswer(thisRequest, loaded, null);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        onLoadAnswer(thisRequest, null, error);
                    }
                });
            }
        }

        private void onLoadAnswer(Object answeredRequest, Object loaded, LoadAdError error) {
            // reset() sets request to null, so an answer that arrives after a reset, or after a
            // newer load took over, matches nothing and is dropped.
            if (answeredRequest != request) {
                return;
            }
            request = null;
            // On failure, loaded is null, which leaves the slot empty so the next load call can
            // try again.
            ad = loaded;
            Log.i(TAG, name + ": " + (error == null ? "loaded" : "load failed: " + error));
        }

        boolean isLoaded() {
            return ad != null;
        }

        void show() {
            if (ad == null) {
                Log.w(TAG, name + ": show, but no ad is loaded");
                return;
            }
            Object shown = ad;
            // Cleared before showing, so each loaded ad is shown once and the slot can start
            // loading again while the ad is on screen.
            ad = null;
            Activity activity = JewelHomeActivity.getInstance();
            if (shown instanceof RewardedAd) {
                ((RewardedAd) shown).show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        Log.i(TAG, name + ": reward " + reward.getAmount() + " " + reward.getType());
                        // The reward callback runs on the UI thread; the game is told on the GL
                        // thread, with the slot name as the key.
                        JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                LDJNI_ToCppHelper.onRewardedAdEarned(name);
                            }
                        });
                    }
                });
            } else {
                ((InterstitialAd) shown).show(activity);
            }
        }

        void reset() {
            // Forgets both the in-flight load and any loaded ad, which frees the slot for the next
            // load.
            request = null;
            ad = null;
        }
    }

    private boolean isInitialized(String what) {
        // Logs the refusal under the caller's name, then returns the flag.
        if (!state().isInitialized) {
            Log.w(TAG, what + ": not loaded, ads are not initialized yet");
        }
        return state().isInitialized;
    }

    private String adUnitId(int unitRes) {
        String networkId = state().networkId;
        // For example, networkId "N" with unit "U" gives "N/U"; with no network id, the unit
        // resource is not even read.
        return TextUtils.isEmpty(networkId) ? "" : networkId + "/" + JewelHomeActivity.getInstance().getString(unitRes);
    }

    public void loadRv(int reason) {
        state().rv.load(reason);
    }

    public void loadRv2(int reason) {
        state().rv2.load(reason);
    }

    public void loadNativeRv(int reason) {
        state().nativeRv.load(reason);
    }

    public void loadInter(int reason) {
        state().inter.load(reason);
    }

    public void loadInter2(int reason) {
        state().inter2.load(reason);
    }

    public void loadNativeInter(int reason) {
        state().nativeInter.load(reason);
    }

    public boolean isRvReady() {
        return state().rv.isLoaded();
    }

    public boolean isRv2Ready() {
        return state().rv2.isLoaded();
    }

    public boolean isNativeRvReady() {
        return state().nativeRv.isLoaded();
    }

    public boolean isInterLoaded() {
        return state().inter.isLoaded();
    }

    public boolean isInter2Loaded() {
        return state().inter2.isLoaded();
    }

    public boolean isNativeInterLoaded() {
        return state().nativeInter.isLoaded();
    }

    public void showRv() {
        state().rv.show();
    }

    public void showRv2() {
        state().rv2.show();
    }

    public void showNativeRv() {
        state().nativeRv.show();
    }

    public void showInter() {
        state().inter.show();
    }

    public void showInter2() {
        state().inter2.show();
    }

    public void showNativeInter() {
        state().nativeInter.show();
    }

    public void resetVideo() {
        state().rv.reset();
    }

    public void resetRv2() {
        state().rv2.reset();
    }

    public void resetNativeVideo() {
        state().nativeRv.reset();
    }

    public void resetInter() {
        state().inter.reset();
    }

    public void resetInter2() {
        state().inter2.reset();
    }

    public void resetNativeInter() {
        state().nativeInter.reset();
    }

    /**
     * Puts one banner at the bottom of the activity's content (made on the first call) and loads
     * it unless it is loaded or loading. It shows once loaded, or at once with isAlwaysShowBanner.
     */
    public void loadBanner(int reason, boolean isAlwaysShowBanner) {
        final State s = state();
        // Banners wait for initialization in the same way as the full-screen slots.
        if (!isInitialized("banner")) {
            return;
        }
        Log.i(TAG, "banner: load, reason " + reason + ", always show " + isAlwaysShowBanner);
        // The AdView and its unit id are fixed when the banner is first made; a later change of
        // networkId only reaches a banner made after resetBanner.
        if (s.banner == null) {
            final AdView adView = new AdView(JewelHomeActivity.getInstance());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId(R.string.ad_unit_banner));
            // Starts invisible; the listener shows it once it loads.
            adView.setVisibility(View.INVISIBLE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A failed load leaves isBannerLoaded false, so the next loadBanner retries.
                    s.isBannerLoaded = true;
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.w(TAG, "banner: load failed: " + error);
                }
            });
            // Added on top of the content view at the bottom centre, so the game view is not
            // resized.
            JewelHomeActivity.getInstance().addContentView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            s.banner = adView;
            s.banners.add(adView);
        }
        if (isAlwaysShowBanner) {
            // Made visible even while nothing is loaded yet.
            s.banner.setVisibility(View.VISIBLE);
        }
        // Loads only when the banner is neither loaded nor loading, so repeated calls do not
        // restart a request.
        if (!s.isBannerLoaded && !s.banner.isLoading()) {
            s.banner.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isBannerShowing() {
        AdView banner = state().banner;
        // A banner that is loaded but still invisible counts as not showing.
        return banner != null && banner.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides and destroys the current banner; the next loadBanner makes a new one.
     */
    public void resetBanner() {
        State s = state();
        if (s.banner != null) {
            s.banner.setVisibility(View.GONE);
            destroy(s.banner);
            // Taken out of the list so destroyAllBanners does not destroy it a second time.
            s.banners.remove(s.banner);
            s.banner = null;
            s.isBannerLoaded = false;
        }
    }

    public void destroyAllBanners() {
        State s = state();
        // Destroys the current banner too, and leaves no current banner.
        for (AdView banner : s.banners) {
            destroy(banner);
        }
        s.banners.clear();
        s.banner = null;
        s.isBannerLoaded = false;
    }

    private void destroy(AdView banner) {
        // Detached from its parent first so the destroyed view does not stay in the layout.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner.destroy();
    }

    public void stopBannerRefresh() {
        State s = state();
        if (s.bannerRefresh != null) {
            // Removes the pending run; nulling the field lets startBannerRefresh begin again.
            s.handler.removeCallbacks(s.bannerRefresh);
            s.bannerRefresh = null;
        }
    }

    /**
     * Reloads the current banner every BANNER_REFRESH_MS until stopBannerRefresh.
     */
    public void startBannerRefresh() {
        final State s = state();
        // Returns if a refresh is already running, so repeated calls never stack several loops.
        if (s.bannerRefresh != null) {
            return;
        }
        s.bannerRefresh = new Runnable() {
            @Override
            public void run() {
                // Reloads even a banner that is already loaded, and skips only while a load is in
                // flight or when there is no banner; the loop keeps running while no banner
                // exists.
                if (s.banner != null && !s.banner.isLoading()) {
                    Log.i(TAG, "banner: refresh");
                    s.banner.loadAd(new AdRequest.Builder().build());
                }
                // Reposts itself each time, so it runs every 30 seconds until it is removed.
                s.handler.postDelayed(this, BANNER_REFRESH_MS);
            }
        };
        s.handler.postDelayed(s.bannerRefresh, BANNER_REFRESH_MS);
    }

    public void setMuted(boolean muted) {
        // A global SDK setting; it is safe to call from any thread, which is why it is exempt from
        // the UI-thread rule.
        MobileAds.setAppMuted(muted);
    }

    public void initAds(boolean isGDPRCountry) {
        // isGDPRCountry only goes to the log; initialization is the same either way.
        Log.i(TAG, "initAds, GDPR country: " + isGDPRCountry);
        initMobileAds();
    }

    /**
     * networkId is the publisher id that the slots' ad units stand under. With the privacy policy
     * on, the SDK is initialized once the consent flow lets ads be requested.
     */
    public void init(boolean isOpenPrivacyPolicy, String networkId) {
        // Stored before either path starts, so the unit ids of loads after initialization carry
        // it.
        state().networkId = networkId;
        if (isOpenPrivacyPolicy) {
            requestConsentForm();
        } else {
            initMobileAds();
        }
    }

    private void initMobileAds() {
        final State s = state();
        // Both consent paths and initAds may arrive here; the flag lets MobileAds.initialize run
        // only once.
        if (s.isInitStarted) {
            return;
        }
        s.isInitStarted = true;
        MobileAds.initialize(JewelHomeActivity.getInstance(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Log.i(TAG, "AdMob initialized");
                // Loads asked for before this point were refused and have to be asked for again.
                s.isInitialized = true;
            }
        });
    }

    /**
     * Updates the consent information, shows the consent form if it is required, then initializes
     * the SDK when ads may be requested.
     */
    public void requestConsentForm() {
        final Activity activity = JewelHomeActivity.getInstance();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError error) {
                                if (error != null) {
                                    Log.w(TAG, "consent form: " + error.getMessage());
                                }
                                // A user who declines, or a form error that leaves ads unallowed,
                                // leaves the SDK uninitialized for this State.
                                if (consentInformation.canRequestAds()) {
                                    initMobileAds();
                                }
                            }
                        });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error) {
                        // On failure, ads start only if the earlier canRequestAds check below
                        // already allowed them.
                        Log.w(TAG, "consent update failed: " + error.getMessage());
                    }
                });
        // Consent given in an earlier session lets ads start without waiting for the update.
        if (consentInformation.canRequestAds()) {
            // This check runs right after the update is requested; the form callback may call
            // initMobileAds again later, and the isInitStarted flag absorbs that second call.
            initMobileAds();
        }
    }

    public boolean isPrivacyOptionsRequired() {
        // Reads the status from the last consent update; before requestConsentForm has updated it,
        // it is not REQUIRED.
        return UserMessagingPlatform.getConsentInformation(JewelHomeActivity.getInstance()).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(JewelHomeActivity.getInstance(), new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError error) {
                // Dismissal only logs errors; consent changes made in the form do not
                // re-initialize the SDK here.
                if (error != null) {
                    Log.w(TAG, "privacy options form: " + error.getMessage());
                }
            }
        });
    }
}
