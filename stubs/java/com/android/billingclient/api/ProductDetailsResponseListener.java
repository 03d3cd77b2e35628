/*
 * Stand-in for the Google Play Billing library (the Play billing service is not rebuilt here); see
 * BillingClient for what it does.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
