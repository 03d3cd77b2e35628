/*
 * Stand-in for the Google Play Billing library (the Play billing service is not rebuilt here); see
 * BillingClient for what it does.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
