package unnamed;

// PLACEHOLDER until the issue "Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins" lands: the signatures that callers use, no behaviour.
public class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public void loadRv(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadRv2(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadNativeRv(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadInter(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadInter2(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadNativeInter(int reason) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isRvReady() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isRv2Ready() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isNativeRvReady() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isInterLoaded() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isInter2Loaded() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isNativeInterLoaded() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isPrivacyOptionsRequired() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public boolean isBannerShowing() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showRv() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showRv2() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showNativeRv() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showInter() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showInter2() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showNativeInter() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetVideo() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetRv2() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetNativeVideo() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetInter() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetInter2() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetNativeInter() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void requestConsentForm() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void showPrivacyOptionsForm() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void resetBanner() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void destroyAllBanners() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void stopBannerRefresh() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void startBannerRefresh() { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void setMuted(boolean muted) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void initAds(boolean isGDPRCountry) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void init(boolean isOpenPrivacyPolicy, String networkId) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
    public void loadBanner(int reason, boolean isAlwaysShowBanner) { throw new UnsupportedOperationException("placeholder: Ads: AdManager, the custom-event loaders, and the AdMob and UMP stand-ins"); }
}
