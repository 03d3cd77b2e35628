/*
 * Stand-in for the Google Play Billing library (the Play billing service is not rebuilt here); see
 * BillingClient for what it does.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /**
     * purchases is null when the flow ended without a purchase.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
