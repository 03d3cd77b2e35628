package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

/**
 * Custom-event loader of one banner in the AdMob mediation waterfall: the server parameter
 * "parameter" is the AdMob ad unit id it loads into an AdView of the configuration's size. The
 * view goes to the mediation host as this MediationBannerAd, and its events go on to the callback
 * the host returns.
 */
public class BannerAdLoader implements MediationBannerAd {
    private final MediationBannerAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    private AdView adView;
    private MediationBannerAdCallback adCallback;

    public BannerAdLoader(MediationBannerAdConfiguration configuration,
                          MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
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
        adView = new AdView(configuration.getContext());
        adView.setAdSize(configuration.getAdSize());
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A banner that reloads itself is reported to the host once.
                if (adCallback == null) {
                    adCallback = loadCallback.onSuccess(BannerAdLoader.this);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadCallback.onFailure(error);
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
            public void onAdOpened() {
                adCallback.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                adCallback.onAdClosed();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getView() {
        return adView;
    }
}
