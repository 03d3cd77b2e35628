/*
 * Stand-in for the Google Play Billing library's client (the Play billing service is not rebuilt
 * here). It connects, returns the details of the products in its catalogue, answers every purchase
 * flow as unpaid (the flow opens, then ends in USER_CANCELED), returns as owned only the purchases
 * that its caller added (none by default), answers consume and acknowledge OK and supports
 * subscriptions. Like the real library it calls back on the main thread: each answer is posted to
 * the main looper.
 *
 * The store side (the Play Store's part: catalogue, owned purchases, setup outcome) is static and
 * filled by the stand-in's caller, a test or the example; resetStore() empties it.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    // ---- Store side, played by the caller --------------------------------------------------

    private static final List<ProductDetails> catalogue = new ArrayList<ProductDetails>();
    private static final List<Purchase> ownedPurchases = new ArrayList<Purchase>();

    /**
     * The response code that every setup reports; a test sets an error code (e.g.
     * SERVICE_UNAVAILABLE) to make setup fail.
     */
    public static volatile int setupResponseCode = BillingResponseCode.OK;

    /**
     * The stand-in holds no Play signing key: the purchases it returns carry this signature, which
     * verifies against no key.
     */
    private static final String UNSIGNED = "dW5zaWduZWQ=";

    /**
     * Puts a one-time product into the catalogue.
     */
    public static synchronized void addInAppProduct(String productId, String formattedPrice) {
        catalogue.add(new ProductDetails(ProductType.INAPP, productId,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice), null));
    }

    /**
     * Puts a subscription with one offer into the catalogue; its pricing phases are given in billing
     * order as formatted prices and prices in micros (0 for a free phase).
     */
    public static synchronized void addSubscription(String productId, String offerToken, String[] formattedPrices,
                                                    long[] priceAmountMicros) {
        List<ProductDetails.PricingPhase> phases = new ArrayList<ProductDetails.PricingPhase>();
        for (int i = 0; i < formattedPrices.length; i++) {
            phases.add(new ProductDetails.PricingPhase(formattedPrices[i], priceAmountMicros[i]));
        }
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(offerToken,
                new ProductDetails.PricingPhases(phases));
        catalogue.add(new ProductDetails(ProductType.SUBS, productId, null, Collections.singletonList(offer)));
    }

    /**
     * Adds a purchased, unacknowledged purchase to what the user owns, as if bought elsewhere. Its
     * signature is UNSIGNED, so it never passes a signature check.
     */
    public static synchronized void addOwnedPurchase(String productType, String productId, String orderId,
                                                     String purchaseToken) {
        ownedPurchases.add(new Purchase(productType, productId, orderId, purchaseToken, UNSIGNED));
    }

    /**
     * Empties the catalogue and the owned purchases, and makes setup succeed again.
     */
    public static synchronized void resetStore() {
        catalogue.clear();
        ownedPurchases.clear();
        setupResponseCode = BillingResponseCode.OK;
    }

    // ---- Client ---------------------------------------------------------------------------

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public void startConnection(final BillingClientStateListener listener) {
        final BillingResult setup = result(setupResponseCode);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(setup);
            }
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /**
     * Opens the purchase sheet for the first product; for a subscription the offer token must be
     * one of its offers. The user never pays: the flow ends in USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.productDetailsParamsList.isEmpty()) {
            return new BillingResult(BillingResponseCode.ERROR, "no product");
        }
        BillingFlowParams.ProductDetailsParams product = params.productDetailsParamsList.get(0);
        if (product.productDetails == null || (ProductType.SUBS.equals(product.productDetails.productType)
                && !hasOffer(product.productDetails, product.offerToken))) {
            return new BillingResult(BillingResponseCode.ERROR, "no product details or offer");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    private static boolean hasOffer(ProductDetails details, String offerToken) {
        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers with the catalogue's details of the requested products of the requested type.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<ProductDetails>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                for (ProductDetails details : catalogue) {
                    if (details.getProductId().equals(product.productId) && details.productType.equals(product.productType)) {
                        found.add(details);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(found));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<Purchase>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.productType.equals(params.productType)) {
                    owned.add(purchase);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
            }
        });
    }

    /**
     * A consumed purchase is no longer owned.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        synchronized (BillingClient.class) {
            Iterator<Purchase> it = ownedPurchases.iterator();
            while (it.hasNext()) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
            }
        });
    }
}
