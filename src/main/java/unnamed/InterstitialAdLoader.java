package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * Custom-event loader of one interstitial in the AdMob mediation waterfall: the server parameter
 * "parameter" is the AdMob ad unit id it loads. The loaded ad goes to the mediation host as this
 * MediationInterstitialAd, and its events go on to the callback the host returns.
 */
public class InterstitialAdLoader implements MediationInterstitialAd {
    private final MediationInterstitialAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    private InterstitialAd interstitialAd;
    private MediationInterstitialAdCallback adCallback;

    public InterstitialAdLoader(MediationInterstitialAdConfiguration configuration,
                                MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * A missing parameter fails at once; an empty ad unit id is left to the SDK, which fails it.
     */
    public void loadAd() {
        String adUnitId = configuration.getServerParameters().getString("parameter");
        if (adUnitId == null) {
            loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing server parameter \"parameter\"", getClass().getName()));
            return;
        }
        InterstitialAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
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
                adCallback = loadCallback.onSuccess(InterstitialAdLoader.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadCallback.onFailure(error);
            }
        });
    }

    @Override
    public void showAd(Context context) {
        interstitialAd.show((Activity) context);
    }
}
