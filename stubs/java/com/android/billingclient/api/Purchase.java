/*
 * Stand-in for the Google Play Billing library (the Play billing service is not rebuilt here); see
 * BillingClient for what it does.
 * Purchases are made only by the stand-in's store side (BillingClient.addOwnedPurchase).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final String productType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;
    boolean acknowledged = false;

    Purchase(String productType, String productId, String orderId, String purchaseToken, String signature) {
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
        this.signature = signature;
        try {
            this.originalJson = new JSONObject().put("orderId", orderId).put("productId", productId)
                    .put("purchaseToken", purchaseToken).put("purchaseState", 0).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    /**
     * Always PURCHASED: the store side adds no pending purchases.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /**
     * The purchase data that getSignature signs.
     */
    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
