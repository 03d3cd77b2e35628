package unnamed;

/**
 * Results of the billing manager, handed on to the game; IapFacade.callback is the implementation.
 */
public interface IapCallback {
    void onPurchaseSucceeded(String productId, String orderId, boolean isRecover);

    void onPurchaseFailed(String productId, String title, String message);

    void onPricesLoaded(String[] productIds, String[] prices);

    void onPriceRequestFailed();

    /**
     * Set when a verified non-consumable purchase is found; isSubActive reads it.
     */
    void setNonConsumableOwned(boolean owned);
}
