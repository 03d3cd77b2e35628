package unnamed;

import android.text.TextUtils;

/**
 * Product ids that the billing manager leaves alone.
 */
public class SkuFilter {
    /**
     * An empty id, and Play's reserved static test ids ("android.test.purchased" and the like).
     */
    public static boolean isExcluded(String productId) {
        return TextUtils.isEmpty(productId) || productId.startsWith("android.test.");
    }
}
