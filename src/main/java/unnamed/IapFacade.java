package unnamed;

// PLACEHOLDER until the issue "In-app purchases end to end: IapFacade, the game's native side, the billing stand-in" lands: the signatures that callers use, no behaviour.
public class IapFacade {
    public static final IapFacade INSTANCE = new IapFacade();
    public boolean isSubActive() { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
    public void purchase(String productId) { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
    public void purchaseSubs(String productId) { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
    public void queryPriceNormal(String[] productIds) { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
    public void queryPriceSub(String[] productIds) { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
    public void init() { throw new UnsupportedOperationException("placeholder: In-app purchases end to end: IapFacade, the game's native side, the billing stand-in"); }
}
