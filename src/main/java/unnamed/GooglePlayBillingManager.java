/*
 * Wraps the Google Play Billing client as one shared manager that loads product prices, launches
 * purchase flows, checks purchases, consumes or acknowledges them, and reports each outcome to
 * IapFacade.callback. Each billing operation is wrapped in a Runnable and handed to
 * executeWhenConnected, which runs it at once when connected, queues it while a connection is
 * starting, or starts a connection and then runs or fails the queued work. Prices must be loaded
 * before buying, because launchPurchaseFlow builds a flow only from ProductDetails cached by
 * loadInAppPrices or loadSubscriptionPrices. Purchase results arrive through onPurchasesUpdated or
 * the owned-purchase query, are split by state and signature, and go to processPurchases, which
 * consumes products LDJNI_ToCppHelper marks consumable and acknowledges the rest. currentProductId
 * ties these asynchronous results back to the purchase the user started and is cleared when that
 * purchase is reported as finished.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belvirex.jewel.JewelHomeActivity;
import com.belvirex.jewel.LDJNI_ToCppHelper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GooglePlayBillingManager implements PurchasesUpdatedListener {
    /**
     * Created eagerly; the anonymous callbacks below also reach the manager through this field,
     * for example instance.reportPurchaseError.
     */
    public static GooglePlayBillingManager instance = new GooglePlayBillingManager();

    /**
     * Guards initBillingClient so only the first call builds a client; the purchase and price
     * entry points check it and initialize on demand.
     */
    public boolean initialized = false;
    /**
     * True from the moment startConnection is called until the setup callback has run its work;
     * while true, executeWhenConnected queues requests instead of starting a second connection.
     */
    public boolean connecting = false;
    /**
     * Defaults to false, becomes true only after a successful setup and returns to false on
     * disconnect; while false and not connecting, the next executeWhenConnected call opens a new
     * connection.
     */
    public boolean ready;

    /**
     * Details from the last in-app price query, keyed by product id; launchPurchaseFlow reads only
     * this map, so an id missing here fails with ERROR instead of opening the purchase screen.
     */
    public Map<String, ProductDetails> inAppDetails = new HashMap<String, ProductDetails>();
    /**
     * Details from the last subscription price query, keyed by product id, read by
     * launchPurchaseFlow for SUBS purchases.
     */
    public Map<String, ProductDetails> subsDetails = new HashMap<String, ProductDetails>();
    /**
     * Work submitted while a connection is starting; the setup callback runs each entry's
     * onConnected or onFailed in submission order, then clears the list. Guarded by pendingLock.
     */
    public List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();
    public Object pendingLock = new Object();

    // Use only for consumable products
    public ArrayList<Purchase> pendingPurchases = new ArrayList<Purchase>();
    /**
     * Guards pendingPurchases, which queueConsumablePurchase adds to and the consume response
     * removes from.
     */
    public Object purchasesLock = new Object();

    /**
     * Product id of the purchase the user started, or null when none is in progress; handlers
     * compare against it to decide whether to close the wait UI and which product a failure
     * belongs to.
     */
    public String currentProductId = null;

    /**
     * Tokens with a consume request in flight; a token is added before consumeAsync and removed in
     * the response or the connection-failure path, so a repeat consumePurchase with the same token
     * meanwhile is dropped.
     */
    public Set<String> consumingTokens = new HashSet<String>();
    /**
     * Guards consumingTokens; the check and the add in consumePurchase happen under it together.
     */
    public Object consumeLock = new Object();

    /**
     * Built once in initBillingClient and null until then; calls made before that fail inside
     * their own try blocks.
     */
    public BillingClient billingClient;
    /**
     * Passed to PurchaseVerifier.verify together with each purchase's JSON and signature; loaded
     * on first initialization.
     */
    public String base64Key = null;

    /**
     * Builds the billing client once, connects, and then queries owned purchases so that purchases
     * left unfinished in earlier sessions are processed. Exceptions are only printed.
     */
    public void initBillingClient()
    {
        try {
            if(this.initialized == false)
            {
                // Set before the build, so every later call returns early and at most one client
                // is created per manager.
                this.initialized = true;

                base64Key = LDJNI_ToCppHelper.getGooglePlayIABBase64Key();

                // Registers this manager as the purchase listener, so each purchase-flow result
                // arrives in onPurchasesUpdated; pending one-time purchases are enabled.
                this.billingClient = BillingClient.newBuilder(JewelHomeActivity.getInstance())
                                    .setListener(this)
                                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                                    .build();


                Runnable connectedCall = new Runnable() {
                    @Override
                    public void run() {
                        queryExistingPurchases();
                    }
                };

                // No failure callback is given: if this first connection fails, the owned-purchase
                // query is dropped, and a later call to executeWhenConnected reconnects.
                executeWhenConnected(connectedCall, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a subscription purchase: initializes on demand, records the product, shows the wait
     * dialog when the system purchase UI is used, and hands off to launchPurchaseFlow. Only
     * exceptions thrown on this path reach the catch; failures inside the connected runnable go
     * through reportPurchaseError.
     */
    public void purchaseSubscription(String productId) {
        String msgFormat = "___Iap: purchase request productId: %s";

        Log.d("Jewel___", String.format(msgFormat, productId));

        if (!this.initialized) {
            this.initBillingClient();
        }

        try {
            // Set before launching so the asynchronous result handlers can match results to this
            // product; a purchase started before the previous one finishes overwrites it.
            this.currentProductId = productId;

            // When the system UI is not used, no wait dialog is opened here; the result handlers
            // then close the native wait alert on the GL thread instead.
            if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {
                String _waitStr = LDJNI_ToCppHelper.getLocalizedString("Purchasing", "IAPText");
                JewelHomeActivity.getInstance().showWaitDialog(_waitStr);
            }

            this.launchPurchaseFlow(productId, BillingClient.ProductType.SUBS);

        } catch (Exception e) {
            // Reports the generic failure text and clears the in-progress product so later results
            // are not matched to it.
            IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                    LDJNI_ToCppHelper.getLocalizedString("FailedInfo", "IAPText"));

            this.currentProductId = null;
        }

    }

    /**
     * Starts a one-time product purchase, following the same steps as purchaseSubscription with
     * product type INAPP.
     */
    public void purchaseInApp(String productId)
    {
        String msgFormat = "___Iap: purchase request productId: %s";
        Log.d("Jewel___", String.format(msgFormat, productId));

        if (!this.initialized)
        {
            this.initBillingClient();
        }

        try
        {

            // Recorded before the flow launches so consume and acknowledge handlers can close the
            // wait UI for this product.
            this.currentProductId = productId;

            if (LDJNI_ToCppHelper.isUseSystemPurchaseUI())
            {
                String _waitStr = LDJNI_ToCppHelper.getLocalizedString("Purchasing", "IAPText");
                JewelHomeActivity.getInstance().showWaitDialog(_waitStr);
            }

            // The connection and flow launch happen asynchronously; a product whose details were
            // never loaded is reported as failed from inside launchPurchaseFlow.
            this.launchPurchaseFlow(productId, BillingClient.ProductType.INAPP);

        }
        catch (Exception e)
        {
            // Reached only for exceptions thrown synchronously here, such as while building the
            // wait dialog text.
            IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                LDJNI_ToCppHelper.getLocalizedString("FailedInfo", "IAPText"));

            this.currentProductId = null;
        }
    }

    /**
     * Opens the Play purchase screen once connected. Details come from the maps filled by the
     * price loaders; a missing entry reports ERROR rather than querying again, and a failed
     * connection reports SERVICE_UNAVAILABLE. The final purchase result arrives in
     * onPurchasesUpdated; only a non-OK launch code is reported from here.
     */
    public void launchPurchaseFlow(final String productId, final String productType)
    {
        Runnable connectedCall = new Runnable() {
            @Override
            public void run() {

                try
                {
                    // Checked before the details lookup, so a device without subscription support
                    // reports FEATURE_NOT_SUPPORTED even when the product's details are cached.
                    if ((productType == BillingClient.ProductType.SUBS) && (!isSubscriptionSupported())) {
                        instance.reportPurchaseError(productId, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
                        Log.d("Jewel___", "___Iap: [initiatePurchaseFlow] aSubscriptions Not Supported");
                        return;
                    }

                    BillingFlowParams flowParams = null;
                    ProductDetails skuDetails = null;

                    // Selects the details map by product type; any other type leaves skuDetails
                    // null and takes the ERROR branch.
                    if (productType == BillingClient.ProductType.INAPP) {
                        skuDetails = inAppDetails.get(productId);
                    } else if (productType == BillingClient.ProductType.SUBS) {
                        skuDetails = subsDetails.get(productId);
                    }

                    if (skuDetails != null) {

                        if (productType == BillingClient.ProductType.INAPP) {
                            ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()
                            );

                            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

                        } else if (productType == BillingClient.ProductType.SUBS) {

                            // Subscriptions need an offer token; the first offer listed for the
                            // product is used.
                            String offerToken = skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                            ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).setOfferToken(offerToken).build()
                            );

                            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                        }
                        // OK here means only that the purchase screen opened; the purchase itself
                        // is reported later through the listener.
                        BillingResult billingResult = billingClient.launchBillingFlow(JewelHomeActivity.getInstance(), flowParams);
                        int res = billingResult.getResponseCode();

                        // For example ITEM_ALREADY_OWNED reaches reportPurchaseError, which also
                        // re-queries owned purchases.
                        if (res != BillingClient.BillingResponseCode.OK) {
                            instance.reportPurchaseError(productId, res);
                        }

                    } else {
                        // Also closes the purchase out through reportPurchaseError, which clears
                        // currentProductId when it matches.
                        instance.reportPurchaseError(productId, BillingClient.BillingResponseCode.ERROR);

                        Log.d("Jewel___", "___Iap: [initiatePurchase Flow] skuDetails == null");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        Runnable failedCallback = new Runnable() {
            @Override
            public void run() {

                try
                {
                    // Runs only when setup returns a non-OK code, directly or from the pending
                    // queue.
                    instance.reportPurchaseError(productId, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        this.executeWhenConnected(connectedCall, failedCallback);
    }

    /**
     * Queries subscription details for the given ids, caches them for purchasing and reports the
     * formatted prices. Null or empty ids report failure at once without connecting; every other
     * failure path also ends in onPriceRequestFailed.
     */
    public void loadSubscriptionPrices(final String[] productIds) {
        Log.d("Jewel___", "___Iap: request all local Subs Price");
        if (!this.initialized) {
            this.initBillingClient();
        }

        // Checked before connecting, so an empty request never opens a connection.
        if ((productIds != null) && (productIds.length != 0)) {
            try {
                Runnable connectedCall = new Runnable() {
                    @Override
                    public void run() {

                        try
                        {
                            // One query entry per id, each typed SUBS; duplicates are passed as
                            // given.
                            ImmutableList.Builder<QueryProductDetailsParams.Product> queryProductDetailsParamsList = ImmutableList.builder();
                            for (int i = 0; i< productIds.length; i++){
                                QueryProductDetailsParams.Product queryProduct = QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productIds[i])
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build();
                                queryProductDetailsParamsList.add(queryProduct);
                            };

                            ImmutableList<QueryProductDetailsParams.Product> productList = queryProductDetailsParamsList.build();

                            QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                            // The response arrives asynchronously; the cache update and the price
                            // callback both happen in it.
                            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult billingResult,
                                                                         QueryProductDetailsResult queryProductDetailsResult) {
                                    try
                                    {
                                        List<ProductDetails> productDetailsList = null;

                                        if(queryProductDetailsResult != null) {
                                            productDetailsList = queryProductDetailsResult.getProductDetailsList();
                                        }
                                        // The map is replaced only when a list comes back, so a
                                        // null result keeps previously cached subscription details
                                        // purchasable.
                                        if(productDetailsList != null) {
                                            subsDetails.clear();
                                            for (int i = 0; i < productDetailsList.size(); i++) {
                                                subsDetails.put(productDetailsList.get(i).getProductId(), productDetailsList.get(i));
                                            }
                                        }

                                        // An OK code with an empty list still counts as a failed
                                        // request.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                                productDetailsList != null &&
                                                productDetailsList.size() > 0) {

                                            List<String> validProductIds = new ArrayList<String>();
                                            List<String> validPrices = new ArrayList<String>();

                                            ProductDetails pItem;
                                            Iterator<ProductDetails> itProductDetails = productDetailsList.iterator();
                                            while (itProductDetails.hasNext()) {
                                                pItem = itProductDetails.next();
                                                String productId = pItem.getProductId();
                                                String price = null;

                                                // Only the first offer's pricing phases are read; a
                                                // product with no offers or no phases gets no price
                                                // and is left out of the result.
                                                if (pItem.getSubscriptionOfferDetails() != null &&
                                                        !pItem.getSubscriptionOfferDetails().isEmpty() &&
                                                        pItem.getSubscriptionOfferDetails().get(0).getPricingPhases() != null &&
                                                        !pItem.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {

                                                    // The last paid phase gives the displayed price
                                                    Iterator<ProductDetails.PricingPhase> itPricingPhase = pItem.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().iterator();
                                                    // Example: phases of 0 micros (free trial), 990000
                                                    // ("$0.99") and 4990000 ("$4.99") skip the first,
                                                    // set price to "$0.99", then to "$4.99". A product
                                                    // whose phases are all free keeps price null.
                                                    while (itPricingPhase.hasNext()) {
                                                        ProductDetails.PricingPhase phaseItem = itPricingPhase.next();
                                                        if(phaseItem.getPriceAmountMicros() > 0) {
                                                            price = phaseItem.getFormattedPrice();
                                                        }
                                                    }
                                                }

                                                // Ids and prices are added together, so index i of
                                                // one list always matches index i of the other.
                                                if (productId != null && price != null) {
                                                    validProductIds.add(productId);
                                                    validPrices.add(price);
                                                }
                                            }

                                            // Example: ids a, b and c where b has no paid phase
                                            // give ids [a, c] with their two prices.
                                            String[] productIds = new String[validProductIds.size()];

                                            String[] prices = new String[validPrices.size()];

                                            validProductIds.toArray(productIds);
                                            validPrices.toArray(prices);

                                            // The arrays may hold fewer ids than requested when
                                            // some were unknown or had no price.
                                            IapFacade.callback.onPricesLoaded(productIds, prices);
                                        } else {
                                            IapFacade.callback.onPriceRequestFailed();
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();

                                        IapFacade.callback.onPriceRequestFailed();
                                    }

                                    }
                                });
                            }
                            catch (Exception e){
                                // Catches failures while building the query, before any response
                                // arrives.
                                e.printStackTrace();

                                IapFacade.callback.onPriceRequestFailed();
                            }
                        }
                    };

                    // Runs when the connection setup fails, directly or from the pending queue.
                    Runnable failedCallback = new Runnable() {
                        @Override
                        public void run() {

                            try{

                                IapFacade.callback.onPriceRequestFailed();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };

                    this.executeWhenConnected(connectedCall, failedCallback);

                } catch (Exception e) {
                // Catches failures while building the runnables or scheduling them.
                e.printStackTrace();
                IapFacade.callback.onPriceRequestFailed();
            }
        } else {
            // Null or empty ids end here.
            IapFacade.callback.onPriceRequestFailed();
        }
    }

    /**
     * In-app counterpart of loadSubscriptionPrices: queries INAPP details, caches them and reports
     * each product's one-time price. Null or empty ids report failure without connecting.
     */
    public void loadInAppPrices(final String[] productIds) {
        Log.d("Jewel___", "___Iap: request all local Price");
        if (!this.initialized) {
            this.initBillingClient();
        }

        if ((productIds != null) && (productIds.length != 0)) {
            try {
                Runnable connectedCall = new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            ImmutableList.Builder<QueryProductDetailsParams.Product> queryProductDetailsParamsList = ImmutableList.builder();
                            // One query entry per id, each typed INAPP.
                            for (int i = 0; i< productIds.length; i++){
                                QueryProductDetailsParams.Product queryProduct = QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productIds[i])
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build();
                                queryProductDetailsParamsList.add(queryProduct);
                            };

                            ImmutableList<QueryProductDetailsParams.Product> productList = queryProductDetailsParamsList.build();

                            QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                            // The response arrives asynchronously; the cache update and price
                            // callback happen there.
                            billingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult billingResult,
                                                                         QueryProductDetailsResult queryProductDetailsResult) {

                                    try
                                    {
                                        List<ProductDetails> productDetailsList = null;

                                        if(queryProductDetailsResult != null) {
                                            productDetailsList = queryProductDetailsResult.getProductDetailsList();
                                        }
                                        // Cleared even when no list comes back, unlike the
                                        // subscription map, so after a null result no in-app
                                        // product can be bought until a later query succeeds.
                                        inAppDetails.clear();
                                        if (productDetailsList != null) {
                                            for (int i = 0; i < productDetailsList.size(); i++) {
                                                inAppDetails.put(productDetailsList.get(i).getProductId(), productDetailsList.get(i));
                                            }
                                        }

                                        // An OK code with an empty list still reports failure.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                                productDetailsList != null &&
                                                productDetailsList.size() > 0) {

                                            List<String> validProductIds = new ArrayList<String>();
                                            List<String> validPrices = new ArrayList<String>();

                                            ProductDetails pItem;
                                            Iterator<ProductDetails> itProductDetails = productDetailsList.iterator();
                                            while (itProductDetails.hasNext()) {
                                                pItem = itProductDetails.next();
                                                String productId = pItem.getProductId();
                                                String price = null;

                                                // Products without a one-time offer get no price and
                                                // are left out.
                                                if (pItem.getOneTimePurchaseOfferDetails() != null) {
                                                    price = pItem.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                }

                                                // Ids and prices are added in pairs, keeping the
                                                // arrays parallel.
                                                if (productId != null && price != null) {
                                                    validProductIds.add(productId);
                                                    validPrices.add(price);
                                                }
                                            }

                                            // Example: ids x and y where only x has a one-time
                                            // offer give ids [x] and prices [x's formatted price].
                                            String[] productIds = new String[validProductIds.size()];

                                            String[] prices = new String[validPrices.size()];

                                            validProductIds.toArray(productIds);
                                            validPrices.toArray(prices);

                                            // The arrays may be shorter than the request when ids
                                            // were unknown or unpriced.
                                            IapFacade.callback.onPricesLoaded(productIds, prices);
                                        } else {
                                            IapFacade.callback.onPriceRequestFailed();
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                        IapFacade.callback.onPriceRequestFailed();
                                    }

                                    }
                                });
                        }
                        catch (Exception e){
                            // Catches failures while building the query.
                            e.printStackTrace();

                            IapFacade.callback.onPriceRequestFailed();
                        }
                    }
                };

                // Runs when the connection setup fails.
                Runnable failedCallback = new Runnable() {
                    @Override
                    public void run() {
                        try{
                            IapFacade.callback.onPriceRequestFailed();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };

                this.executeWhenConnected(connectedCall, failedCallback);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Catches failures while building or scheduling the runnables.
                IapFacade.callback.onPriceRequestFailed();
            }
        } else {
            // Null or empty ids end here.
            IapFacade.callback.onPriceRequestFailed();
        }
    }

    /**
     * Returns true only when the client reports OK for the subscriptions feature; any other code,
     * or an exception such as a client not yet built, yields false.
     */
    public boolean isSubscriptionSupported()
    {
        try {
            BillingResult billingResult = this.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            int res = billingResult.getResponseCode();

            if (res == BillingClient.BillingResponseCode.OK) {
                return true;
            } else {
                return false;
            }

        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports a launch-time purchase failure for productId. ITEM_ALREADY_OWNED gets its own
     * message and a re-query, so the owned item is delivered through processQueryResult as a
     * recovered purchase; every other code gets the generic text.
     */
    public void reportPurchaseError(String productId, int code) {
        if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                    LDJNI_ToCppHelper.getLocalizedString("AlreadyHaveItem", "IAPText"));

            // Runs after the failure callback; the query result may later report the same product
            // as succeeded.
            this.queryExistingPurchases();
        }
        else
        {
            IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                    LDJNI_ToCppHelper.getLocalizedString("FailedInfo", "IAPText"));
        }

        // Cleared only on a match, so a late failure for an older product does not cancel a newer
        // purchase in progress.
        if (TextUtils.equals(this.currentProductId, productId))
        {
            this.currentProductId = null;
        }
    }

    /**
     * Queries owned in-app and subscription purchases once connected. In-app results go to
     * processQueryResult, marked as recovered; subscription results go to onPurchasesUpdated and
     * are handled like fresh flow results with isRecover false.
     */
    public void queryExistingPurchases() {
        try {
            Runnable connectedCall = new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        QueryPurchasesParams queryInAppParam = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();

                        // The two queries are started back to back and answered independently, so
                        // their responses may arrive in either order.
                        billingClient.queryPurchasesAsync(queryInAppParam, new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList)
                            {
                                try{
                                    // Logging only; the list is processed below whatever its size.
                                    if (purchaseList.size() > 0) {
                                        Log.i("Jewel___","___Iap: UnRewardOrder Size:" + purchaseList.size());
                                    }
                                    processQueryResult(billingResult,purchaseList);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        QueryPurchasesParams querySubParam = QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build();

                        billingClient.queryPurchasesAsync(querySubParam, new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList)
                            {
                                try{
                                    // Subscription results reuse the flow-result path, so a
                                    // failing code here reports a failure for currentProductId if
                                    // one is in progress.
                                    onPurchasesUpdated(billingResult, purchaseList);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };

            // No failure callback: if the connection fails, the query is dropped silently.
            this.executeWhenConnected(connectedCall, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles purchase-flow results and subscription query results. With an OK code each purchase
     * is sorted: state PURCHASED and a signature PurchaseVerifier.verify accepts make it valid,
     * anything else invalid. Valid purchases are processed as verified, fresh purchases; any
     * invalid one adds a verification-failure report.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList)
    {
        try {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List validPurchases = new ArrayList();
                List invalidPurchases = new ArrayList();

                Iterator it = purchaseList.iterator();
                while (it.hasNext())
                {
                    Purchase p = (Purchase)it.next();
                    // A PENDING purchase counts as invalid here even with a good signature, so it
                    // is neither consumed nor acknowledged.
                    if ((p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) || (
                            !(PurchaseVerifier.verify(this.base64Key, p.getOriginalJson(), p.getSignature())))) {
                        invalidPurchases.add(p);
                    }
                    else
                    {
                        validPurchases.add(p);
                    }
                }

                if (validPurchases.size() > 0) {
                    // Verified purchases are consumed or acknowledged, with isRecover false.
                    processPurchases(billingResult, validPurchases, true, false);
                }
                if (invalidPurchases.size() > 0) {
                    // With validated false and an OK code, processPurchases does not read the
                    // list; it only reports a verification failure for currentProductId, if set. A
                    // mix of valid and invalid purchases therefore grants the valid ones and also
                    // reports that failure.
                    processPurchases(billingResult, validPurchases, false, false);
                }
            }
            else {
                // Non-OK codes, for example USER_CANCELED, go straight to processPurchases, which
                // maps the code to a failure message.
                processPurchases(billingResult, purchaseList, false, false);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Records a consumable so the consume response can find it by token, then starts consuming;
     * isRecover is passed through to the success callback.
     */
    public final void queueConsumablePurchase(Purchase purchase, boolean isRecover)
    {
        synchronized (this.purchasesLock){
            // A purchase already listed is not added again; consumePurchase still runs, and its
            // own token set stops a duplicate request.
            if (!this.pendingPurchases.contains(purchase)) {
                this.pendingPurchases.add(purchase);
            }

        }

        this.consumePurchase(purchase.getPurchaseToken(), isRecover);
    }


    /**
     * Consumes a purchase token once connected and turns the response into a success callback or a
     * retry dialog. A call with a token already in flight returns at once.
     */
    public void consumePurchase(final String purchaseToken, final boolean isRecover) {
        try {

            synchronized (this.consumeLock) {

                // Check and add share one lock, so two threads cannot both start consuming the
                // same token.
                if (this.consumingTokens.contains(purchaseToken)) return;

                this.consumingTokens.add(purchaseToken);
            }

            final ConsumeResponseListener listener = new ConsumeResponseListener() {

                // The response's purchaseToken parameter hides the outer one; all lookups below
                // use the token from the response.
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                    try {

                        synchronized (consumeLock) {
                            // Removed first, so a retry with this token is not dropped as a
                            // duplicate.
                            consumingTokens.remove(purchaseToken);
                        }
                        Purchase targetPurchase = null;
                        // Finds and removes the matching purchase whatever the response code; the
                        // loop breaks right after the remove, so the index never runs past the
                        // shortened list.
                        synchronized (purchasesLock) {
                            int i = 0;
                            for (int n = pendingPurchases.size(); i < n; ++i) {
                                Purchase p = pendingPurchases.get(i);
                                if (TextUtils.equals(purchaseToken, p.getPurchaseToken())) {
                                    targetPurchase = p;
                                    pendingPurchases.remove(p);
                                    break;
                                }
                            }
                        }

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // No matching pending purchase means nothing to report, for example a
                            // consume started from the retry dialog after a failed response
                            // already removed the entry.
                            if ((targetPurchase == null)) {
                                return;
                            }
                            else {
                                String productId;
                                List<String> skuList = targetPurchase.getProducts();
                                // Only the first listed product id is used; an empty list gives
                                // "", which matches no recorded product id.
                                if (skuList.size() > 0) {
                                    productId = skuList.get(0);
                                }
                                else {
                                    productId = "";
                                }

                                // The wait UI is closed only for the product the user is buying; a
                                // recovered consumable still gets the success callback below but
                                // leaves the UI alone.
                                if (currentProductId != null) {
                                    if (TextUtils.equals(currentProductId, productId)) {

                                        // System UI means an Android wait dialog closed on the UI
                                        // thread; otherwise the native wait alert is closed on the
                                        // GL thread.
                                        if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {

                                            JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                JewelHomeActivity.getInstance().hideWaitDialog();
                                                }
                                            });

                                        } else {

                                            JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                LDJNI_ToCppHelper.onCloseWaitAlert();
                                                }
                                            });
                                        }
                                        currentProductId = null;
                                    }
                                }

                                String purchaseOrderId = targetPurchase.getOrderId();
                                // Reported with the order id and the isRecover flag this consume
                                // was started with.
                                IapFacade.callback.onPurchaseSucceeded(productId, purchaseOrderId, isRecover);
                            }
                        } else {
                            // On failure a retry dialog appears only for the product in progress;
                            // failures for other products are silent.
                            if (currentProductId != null && targetPurchase != null) {
                                String productId;
                                List<String> skuList = targetPurchase.getProducts();
                                if (skuList.size() > 0) {
                                    productId = skuList.get(0);
                                } else {
                                    productId = "";
                                }

                                if (TextUtils.equals(currentProductId, productId)) {
                                    showPurchaseFailedDialog(purchaseToken);
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            Runnable connectedCall = new Runnable() {
                public void run() {

                    try {
                        // Runs only after a successful connection; the response is delivered to
                        // the listener above.
                        ConsumeParams params = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();

                        billingClient.consumeAsync(params, listener);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // On connection failure the token is released and, if any purchase is in progress, the
            // retry dialog is shown with this token, whichever product the token belongs to.
            Runnable failedCallback = new Runnable() {
                @Override
                public void run() {

                    try {
                        synchronized (consumeLock) {
                            consumingTokens.remove(purchaseToken);

                            if (currentProductId != null) {
                                showPurchaseFailedDialog(purchaseToken);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Consumption always goes through the connection check, so a disconnected client
            // reconnects before consuming.
            this.executeWhenConnected(connectedCall, failedCallback);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a result code and purchase list into grants or failure reports. An OK code with
     * validated true walks the list: consumables are consumed, other products are acknowledged and
     * reported. Any other combination ignores the list and reports an outcome for currentProductId
     * only, clearing it.
     */
    public void processPurchases(BillingResult billingResult, List<Purchase> purchases, boolean validated, boolean isRecover) {
        // Initializes on demand because callers may reach this before any entry point built the
        // client.
        if(!initialized) {
            initBillingClient();
        }

        int respCode = billingResult.getResponseCode();

        if ((respCode == BillingClient.BillingResponseCode.OK) && (validated)) {
            String productId;

            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext())
            {
                Purchase p = it.next();
                // Same product id rule as elsewhere: the first listed id, or "" when the list is
                // empty.
                List<String> skuList = p.getProducts();
                if (skuList.size() > 0) {
                    productId = skuList.get(0);
                }
                else {
                    productId = "";
                }

                // A product SkuFilter.isExcluded accepts is skipped entirely: not consumed,
                // acknowledged or reported.
                if (SkuFilter.isExcluded(productId)) {
                    continue;
                }

                // The consumable decision comes from LDJNI_ToCppHelper by product id; consumables
                // are reported only after the consume response returns OK.
                if(LDJNI_ToCppHelper.isConsumableProduct(productId)) {
                    this.queueConsumablePurchase(p, isRecover);
                }
                else
                {
                    // Set for every listed non-consumable, whether or not it was acknowledged
                    // before.
                    IapFacade.callback.setNonConsumableOwned(true);

                    Log.d("Jewel___", "___Iap: onPurchasesUpdated_  : purchase.isAcknowledged " + p.isAcknowledged());

                    // An already acknowledged purchase only sets the owned flag above; its success
                    // callback is not repeated.
                    if (!p.isAcknowledged()) {

                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken())
                            .build();

                        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Log.d("Jewel___", String.format("___Iap: %s", "acknowledgePurchase success"));
                                }
                                else {
                                    Log.e("Jewel___", String.format("___Iap: %s", "acknowledgePurchase failed : " + billingResult.getDebugMessage()));
                                }
                            }
                        };

                        // Sent asynchronously; the listener only logs, and success is reported
                        // below without waiting for it.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,acknowledgePurchaseResponseListener);

                        // Closes the wait UI only when this is the product the user is buying,
                        // then clears the in-progress product.
                        if (TextUtils.equals(currentProductId, productId)) {

                            if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {
                                JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    JewelHomeActivity.getInstance().hideWaitDialog();
                                    }
                                });
                            } else {
                                JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    LDJNI_ToCppHelper.onCloseWaitAlert();
                                    }
                                });
                            }
                            currentProductId = null;
                        }
                        String purchaseOrderId = p.getOrderId();
                        // isRecover tells the callback whether this came from the owned-purchase
                        // query or a fresh flow.
                        IapFacade.callback.onPurchaseSucceeded(productId, purchaseOrderId, isRecover);
                    }
                }
            }
        } else {

            // Every branch below needs a purchase in progress; with currentProductId null no
            // failure is reported.
            String productId = currentProductId;

            // OK but not validated means at least one purchase failed the state or signature
            // check.
            if (respCode == BillingClient.BillingResponseCode.OK) {
                if (productId != null) {
                    IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("VerifyPurchaseFailed", "IAPText"),
                        LDJNI_ToCppHelper.getLocalizedString("VerifyPurchaseFailedAndRetry", "IAPText"));
                    this.currentProductId = null;
                }
            }
            else if ((respCode == BillingClient.BillingResponseCode.USER_CANCELED) || (respCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
            {

                if (productId != null) {
                    // Cancelled or unavailable items are reported with a null title and the cancel
                    // text.
                    IapFacade.callback.onPurchaseFailed(productId, null,
                        LDJNI_ToCppHelper.getLocalizedString("CancelInfo", "IAPText"));

                    this.currentProductId = null;
                }
            }
            else if (respCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                if (productId != null) {
                    IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                        LDJNI_ToCppHelper.getLocalizedString("AlreadyHaveItem", "IAPText"));

                    // Re-queries owned purchases so the owned item can be granted as recovered.
                    queryExistingPurchases();
                    this.currentProductId = null;
                }
            }
            else
            {
                if (productId != null) {
                    // Any other code, for example SERVICE_UNAVAILABLE, gets the generic failure
                    // text.
                    IapFacade.callback.onPurchaseFailed(productId, LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText"),
                        LDJNI_ToCppHelper.getLocalizedString("FailedInfo", "IAPText"));

                    this.currentProductId = null;
                }
            }
        }
    }

    /**
     * Counterpart of onPurchasesUpdated for in-app owned-purchase query results: same split by
     * state and signature, but every processPurchases call passes isRecover true.
     */
    public void processQueryResult(BillingResult billingResult, List<Purchase> purchases) {

        try {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List validPurchases = new ArrayList();
                List invalidPurchases = new ArrayList();

                Iterator it = purchases.iterator();
                while (it.hasNext())
                {
                    Purchase p = (Purchase)it.next();
                    // PENDING purchases and those whose signature PurchaseVerifier.verify rejects
                    // fall into the invalid list.
                    if ((p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) || (
                            !(PurchaseVerifier.verify(this.base64Key, p.getOriginalJson(), p.getSignature())))) {
                        invalidPurchases.add(p);
                    }
                    else
                    {
                        validPurchases.add(p);
                    }
                }

                if (validPurchases.size() > 0) {
                    // Verified purchases are consumed or acknowledged as recovered.
                    this.processPurchases(billingResult, validPurchases, true, true);
                }
                if (invalidPurchases.size() > 0) {
                    // As in onPurchasesUpdated, the list is not read on this path; the call
                    // reports a verification failure for currentProductId, if set.
                    this.processPurchases(billingResult, validPurchases, false, true);
                }
            }
            else {
                // A failed query is mapped to a failure report for the purchase in progress, if
                // any.
                this.processPurchases(billingResult, purchases, false, true);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // Runs the call once the billing service is connected; calls made while connecting are queued
    public void executeWhenConnected(Runnable connectedCall, final Runnable failedCall) {

        try {
            // Ready runs the call synchronously on the caller's thread.
            if (ready) {
                connectedCall.run();
            } else if (connecting) {
                // A request with both runnables null is not queued.
                if ((connectedCall != null) || (failedCall != null)) {

                    synchronized (this.pendingLock) {

                        PendingRequest request = new PendingRequest();
                        request.onConnected = connectedCall;
                        request.onFailed = failedCall;
                        pendingRequests.add(request);
                    }
                }
            } else {
                // Marked before startConnection so calls arriving before setup finishes are queued
                // instead of opening a second connection.
                connecting = true;
                billingClient.startConnection(new BillingClientStateListener() {
                    public void onBillingServiceDisconnected() {
                        // Only ready is cleared; connecting is untouched, so the next
                        // executeWhenConnected call starts a new connection.
                        ready = false;

                        Log.e("Jewel___", "___Iap: IAP disconnected!");
                    }

                    public void onBillingSetupFinished(BillingResult billingResult) {

                        try {
                            // On success the initiating call runs first, then each queued
                            // onConnected in submission order, all inside pendingLock. Example:
                            // calls A starts the connection, B and C are queued, so the order is
                            // A, B, C.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                ready = true;

                                if (connectedCall != null) {
                                    connectedCall.run();
                                }

                                synchronized (pendingLock) {
                                    if (pendingRequests.size() > 0) {
                                        Iterator<PendingRequest> it = pendingRequests.iterator();
                                        while (it.hasNext())
                                        {
                                            Runnable run = it.next().onConnected;
                                            if (run != null) {
                                                run.run();
                                            }
                                        }

                                        // Cleared after draining, so each queued request runs only
                                        // once.
                                        pendingRequests.clear();
                                    }

                                }

                            } else {
                                // On failure the initiating failedCall runs, then each queued
                                // onFailed; none of the queued onConnected runnables run.
                                if (failedCall != null) {
                                    failedCall.run();
                                }

                                synchronized (pendingLock) {
                                    if (pendingRequests.size() > 0) {
                                        Iterator<PendingRequest> it = pendingRequests.iterator();
                                        while (it.hasNext())
                                        {
                                            Runnable run = it.next().onFailed;
                                            if (run != null) {
                                                run.run();
                                            }
                                        }

                                        pendingRequests.clear();
                                    }
                                }
                            }

                            // Cleared after either outcome; after a failure ready stays false, so
                            // the next call starts a new connection.
                            connecting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry hands the purchase token straight back to consumePurchase as the token to consume.
     */
    public void showPurchaseFailedDialog(final String purchaseToken) {
        // Runs on the UI thread because it closes the wait UI and builds an AlertDialog.
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The wait UI shown while buying is closed before the dialog opens, either the
                // Android dialog or the native alert on the GL thread.
                if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {

                    JewelHomeActivity.getInstance().hideWaitDialog();

                } else {

                    JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        LDJNI_ToCppHelper.onCloseWaitAlert();
                        }
                    });
                }

                // All four dialog texts come from the IAPText table through LDJNI_ToCppHelper.
                String purchaseFail = LDJNI_ToCppHelper.getLocalizedString("PurchaseFailed", "IAPText");
                String verifyPurchaseFailedStr = LDJNI_ToCppHelper.getLocalizedString("VerifyPurchaseFailedAndRetry", "IAPText");
                String retryStr = LDJNI_ToCppHelper.getLocalizedString("Retry", "IAPText");
                String laterStr = LDJNI_ToCppHelper.getLocalizedString("Later", "IAPText");

                AlertDialog dialog = new AlertDialog.Builder(JewelHomeActivity.getInstance())
                    .setTitle(purchaseFail)
                    .setMessage(verifyPurchaseFailedStr)
                    .setNegativeButton(laterStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing later ends the purchase in progress with a failure callback
                            // carrying null texts and clears the product.
                            if (currentProductId != null) {
                                IapFacade.callback.onPurchaseFailed(currentProductId,null,null);
                                currentProductId = null;
                            }
                        }
                    })
                    .setPositiveButton(retryStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Retry does nothing unless the client was initialized.
                            if (initialized) {
                                if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {

                                    // The wait UI is reopened because the consume response closes
                                    // it again when the consume succeeds for the current product.
                                    String _waitStr = LDJNI_ToCppHelper.getLocalizedString("Verifying", "IAPText");
                                    JewelHomeActivity.getInstance().showWaitDialog(_waitStr);

                                } else {

                                    JewelHomeActivity.getInstance().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        LDJNI_ToCppHelper.onOpenWaitAlert();
                                        }
                                    });
                                }
                                // Passed with isRecover false, so a success from this retry is
                                // reported as a fresh purchase.
                                instance.consumePurchase(purchaseToken, false);
                            }

                        }
                    }).create();

                // Shown with no cancellable setting changed, so the dialog's default dismissal
                // behavior applies.
                dialog.show();
            }
        });
    }
}
