/*
 * Adapts one AdMob rewarded ad to the mediation host. loadAd reads the ad unit id and starts
 * RewardedAd.load. On success it stores the ad, attaches a full-screen callback and hands this
 * object to the host through loadCallback.onSuccess, keeping the callback the host returns. showAd
 * later plays the stored ad, and its full-screen events and earned reward are forwarded to that
 * returned callback. showAd depends on a successful load, because rewardedAd and adCallback stay
 * null until onAdLoaded runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Custom-event loader of one rewarded ad in the AdMob mediation waterfall: the server parameter
 * "parameter" is the AdMob ad unit id it loads. The loaded ad goes to the mediation host as this
 * MediationRewardedAd, and its events and reward go on to the callback the host returns.
 */
public class RewardedAdLoader implements MediationRewardedAd {
    private final MediationRewardedAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    /**
     * Null until onAdLoaded; showAd dereferences it.
     */
    private RewardedAd rewardedAd;
    /**
     * The host's callback from onSuccess; every forwarded event and the reward go through it.
     */
    private MediationRewardedAdCallback adCallback;

    public RewardedAdLoader(MediationRewardedAdConfiguration configuration,
                            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * A missing parameter fails at once; an empty ad unit id is left to the SDK, which fails it.
     */
    public void loadAd() {
        String adUnitId = configuration.getServerParameters().getString("parameter");
        if (adUnitId == null) {
            // Reported synchronously, before loadAd returns; no SDK load is started.
            loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing server parameter \"parameter\"", getClass().getName()));
            return;
        }
        RewardedAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                // Attached before onSuccess hands the ad to the host. Each method uses adCallback,
                // which the next statement sets.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        adCallback.onAdOpened();
                    }

                    @Override
                    public void onAdImpression() {
                        adCallback.reportAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        adCallback.reportAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adCallback.onAdClosed();
                    }
                });
                // The host's return value becomes the target for every later event.
                adCallback = loadCallback.onSuccess(RewardedAdLoader.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The SDK error is passed on unchanged. onSuccess is not called, so adCallback
                // stays null.
                loadCallback.onFailure(error);
            }
        });
    }

    @Override
    public void showAd(Context context) {
        // The context is cast to Activity, so the host must pass an Activity. The listener
        // forwards the RewardItem as it is; the test expects an amount of 1.
        rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                adCallback.onUserEarnedReward(reward);
            }
        });
    }
}
