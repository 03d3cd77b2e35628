/*
 * Routes the game's purchase and price calls to GooglePlayBillingManager.instance and carries
 * every billing result back through the static callback. Each callback method except
 * setNonConsumableOwned wraps its LDJNI_ToCppHelper call in a Runnable for toGame, so the game
 * receives results on the activity's GL thread, not on the caller's thread. The only state is
 * nonConsumableOwned on INSTANCE. The callback writes it, and isSubActive reads it.
 */
package unnamed;

import com.belvirex.jewel.JewelHomeActivity;
import com.belvirex.jewel.LDJNI_ToCppHelper;

/**
 * The game's way into in-app purchases: each call goes to GooglePlayBillingManager.instance, and
 * callback hands each result back to the game on the GL thread.
 */
public class IapFacade {
    /**
     * The single shared instance; callback is static and has no outer object, so it reaches the
     * flag through INSTANCE.
     */
    public static final IapFacade INSTANCE = new IapFacade();

    /**
     * Set by callback.setNonConsumableOwned for every verified non-consumable purchase.
     */
    private volatile boolean nonConsumableOwned = false;

    public static final IapCallback callback = new IapCallback() {
        @Override
        public void onPurchaseSucceeded(final String productId, final String orderId, final boolean isRecover) {
            toGame(new Runnable() {
                @Override
                public void run() {
                    LDJNI_ToCppHelper.onPurchaseSucceeded(productId, orderId, isRecover);
                }
            });
        }

        /**
         * A failure ends the wait: the wait dialog, or the game's own wait alert, is closed first.
         */
        @Override
        public void onPurchaseFailed(final String productId, final String title, final String message) {
            // Which wait UI is closed depends on this flag. The activity's dialog is hidden on the
            // UI thread, while the game's own alert is closed on the GL thread like every other
            // result.
            if (LDJNI_ToCppHelper.isUseSystemPurchaseUI()) {
                JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JewelHomeActivity.getInstance().hideWaitDialog();
                    }
                });
            } else {
                toGame(new Runnable() {
                    @Override
                    public void run() {
                        LDJNI_ToCppHelper.onCloseWaitAlert();
                    }
                });
            }
            // In the game-alert branch this is posted to the GL thread after the close-wait call.
            // In the system-UI branch the two run on different threads.
            toGame(new Runnable() {
                @Override
                public void run() {
                    LDJNI_ToCppHelper.onPurchaseFailed(productId, title, message);
                }
            });
        }

        @Override
        public void onPricesLoaded(final String[] productIds, final String[] prices) {
            toGame(new Runnable() {
                @Override
                public void run() {
                    LDJNI_ToCppHelper.onPricesLoaded(productIds, prices);
                }
            });
        }

        @Override
        public void onPriceRequestFailed() {
            toGame(new Runnable() {
                @Override
                public void run() {
                    LDJNI_ToCppHelper.onPriceRequestFailed();
                }
            });
        }

        @Override
        public void setNonConsumableOwned(boolean owned) {
            // Runs directly on the caller's thread, without toGame. The field is volatile, so
            // isSubActive sees the new value from any thread. A call with false clears the flag.
            INSTANCE.nonConsumableOwned = owned;
        }
    };

    /**
     * Every game-bound result passes through here, so JewelHomeActivity.getInstance() must be
     * non-null whenever the billing manager reports.
     */
    private static void toGame(Runnable call) {
        JewelHomeActivity.getInstance().runOnGLThread(call);
    }

    /**
     * Reports the non-consumable flag: false from the start until setNonConsumableOwned(true) is
     * called.
     */
    public boolean isSubActive() {
        return nonConsumableOwned;
    }

    public void init() {
        GooglePlayBillingManager.instance.initBillingClient();
    }

    public void purchase(String productId) {
        GooglePlayBillingManager.instance.purchaseInApp(productId);
    }

    public void purchaseSubs(String productId) {
        GooglePlayBillingManager.instance.purchaseSubscription(productId);
    }

    public void queryPriceNormal(String[] productIds) {
        GooglePlayBillingManager.instance.loadInAppPrices(productIds);
    }

    public void queryPriceSub(String[] productIds) {
        GooglePlayBillingManager.instance.loadSubscriptionPrices(productIds);
    }
}
