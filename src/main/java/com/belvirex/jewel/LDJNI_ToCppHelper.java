package com.belvirex.jewel;

/**
 * The native game's side: Java calls into the game through these methods. Results for the game
 * are handed over on the GL thread.
 */
public class LDJNI_ToCppHelper
{
    public static native String getGooglePlayIABBase64Key();

    /**
     * True when Java shows the purchase wait dialog; false when the game shows its own wait alert.
     */
    public static native boolean isUseSystemPurchaseUI();

    public static native String getLocalizedString(String key, String table);

    public static native void onCloseWaitAlert();

    public static native void onOpenWaitAlert();

    public static native boolean isConsumableProduct(String productId);

    public static native void onPurchaseSucceeded(String productId, String orderId, boolean isRecover);

    public static native void onPurchaseFailed(String productId, String title, String message);

    public static native void onPricesLoaded(String[] productIds, String[] prices);

    public static native void onPriceRequestFailed();

    /**
     * A rewarded ad earned its reward; slot is "rv", "rv2" or "native_rv".
     */
    public static native void onRewardedAdEarned(String slot);
}
