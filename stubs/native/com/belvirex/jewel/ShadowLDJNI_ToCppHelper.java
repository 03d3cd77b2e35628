/*
 * Stand-in for the native game's side of LDJNI_ToCppHelper: a Robolectric shadow, registered for
 * every run in robolectric.properties. It has no Play licence key, answers getLocalizedString with
 * the key it was asked for, takes the purchase UI mode and the consumable products from its
 * caller, and records every call it receives.
 */
package com.belvirex.jewel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Implements(LDJNI_ToCppHelper.class)
public class ShadowLDJNI_ToCppHelper {
    /** Each call received, as "name(arg, arg)". */
    public static final List<String> calls = new ArrayList<String>();
    public static boolean useSystemPurchaseUI = true;
    public static final Set<String> consumableProducts = new HashSet<String>();

    /** Robolectric does not reset shadows registered in robolectric.properties: call in @Before. */
    public static void reset() {
        calls.clear();
        useSystemPurchaseUI = true;
        consumableProducts.clear();
    }

    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            call.append(i == 0 ? "" : ", ").append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg);
        }
        calls.add(call.append(')').toString());
    }

    @Implementation
    protected static String getGooglePlayIABBase64Key() {
        record("getGooglePlayIABBase64Key");
        return null;
    }

    @Implementation
    protected static boolean isUseSystemPurchaseUI() {
        record("isUseSystemPurchaseUI");
        return useSystemPurchaseUI;
    }

    @Implementation
    protected static String getLocalizedString(String key, String table) {
        record("getLocalizedString", key, table);
        return key;
    }

    @Implementation
    protected static void onCloseWaitAlert() {
        record("onCloseWaitAlert");
    }

    @Implementation
    protected static void onOpenWaitAlert() {
        record("onOpenWaitAlert");
    }

    @Implementation
    protected static boolean isConsumableProduct(String productId) {
        record("isConsumableProduct", productId);
        return consumableProducts.contains(productId);
    }

    @Implementation
    protected static void onPurchaseSucceeded(String productId, String orderId, boolean isRecover) {
        record("onPurchaseSucceeded", productId, orderId, isRecover);
    }

    @Implementation
    protected static void onPurchaseFailed(String productId, String title, String message) {
        record("onPurchaseFailed", productId, title, message);
    }

    @Implementation
    protected static void onPricesLoaded(String[] productIds, String[] prices) {
        record("onPricesLoaded", productIds, prices);
    }

    @Implementation
    protected static void onPriceRequestFailed() {
        record("onPriceRequestFailed");
    }

    @Implementation
    protected static void onRewardedAdEarned(String slot) {
        record("onRewardedAdEarned", slot);
    }
}
