/*
 * Runs each in-app purchase job from its LDJNI_ToJavaHelper entry point against the billing stub,
 * then checks what ShadowLDJNI_ToCppHelper logged. setUp first resets every static piece: the call
 * log, the store, the manager singleton and the owned flag. It then starts JewelHomeActivity and
 * stocks the catalogue. The stub posts all answers to the main looper, so each job is followed by
 * idle() before its results are read. IapRulesTest reuses idle() and toGame().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.belvirex.jewel.JewelHomeActivity;
import com.belvirex.jewel.LDJNI_ToJavaHelper;
import com.belvirex.jewel.ShadowLDJNI_ToCppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** The in-app purchase jobs, each from its LDJNI_ToJavaHelper entry point. */
@RunWith(RobolectricTestRunner.class)
public class IapJobsTest {
    @Before
    public void setUp() {
        ShadowLDJNI_ToCppHelper.reset();
        BillingClient.resetStore();
        GooglePlayBillingManager.instance = new GooglePlayBillingManager();
        IapFacade.callback.setNonConsumableOwned(false);
        Robolectric.buildActivity(JewelHomeActivity.class).setup();
        BillingClient.addInAppProduct("gem_pack", "$0.99");
        // Three pricing phases, free, $0.99 and $4.99, given in micros as 0, 990000 and 4990000;
        // the sub price query reports the last one, $4.99.
        BillingClient.addSubscription("vip_month", "offer1", new String[]{"Free", "$0.99", "$4.99"},
                new long[]{0, 990000, 4990000});
    }

    static void idle() {
        // Runs every runnable queued on the main looper, which is where billing answers and the
        // calls that follow them wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game: the result natives and onCloseWaitAlert. */
    static List<String> toGame() {
        return ShadowLDJNI_ToCppHelper.calls.stream().filter(c -> c.startsWith("on")).collect(Collectors.toList());
    }

    @Test
    public void initConnectsAndGrantsNoOwnedPurchaseThatFailsVerification() {
        // Marking gem_pack consumable would route it to consume, but both owned purchases carry
        // the stub's unverifiable signature, so neither is consumed, acknowledged or granted.
        ShadowLDJNI_ToCppHelper.consumableProducts.add("gem_pack");
        BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "gem_pack", "GPA.1", "tok1");
        BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, "vip_month", "GPA.2", "tok2");
        LDJNI_ToJavaHelper.initIAP();
        idle();
        assertTrue(GooglePlayBillingManager.instance.ready);
        // not routed to consume or acknowledge, nothing granted
        assertEquals(List.of("getGooglePlayIABBase64Key()"), ShadowLDJNI_ToCppHelper.calls);
        assertFalse(LDJNI_ToJavaHelper.isIapSubActive());
    }

    @Test
    public void queryPriceNormal() {
        // coin_pack is not in the catalogue, so only gem_pack comes back; the empty request that
        // follows ends in onPriceRequestFailed().
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[]{"gem_pack", "coin_pack"});
        idle();
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[0]);
        idle();
        assertEquals(List.of("onPricesLoaded([gem_pack], [$0.99])", "onPriceRequestFailed()"), toGame());
    }

    @Test
    public void queryPriceSubGivesLastPaidPhase() {
        LDJNI_ToJavaHelper.queryIapLocalPriceSub(new String[]{"vip_month"});
        idle();
        assertEquals(List.of("onPricesLoaded([vip_month], [$4.99])"), toGame());
    }

    /**
     * Buys the loaded id, whose details the earlier query fetched, then the unknown id. The loaded
     * id opens the flow and a dialog that stays up until the stub's posted USER_CANCELED answer
     * arrives. The unknown id fails with PurchaseFailed. Neither leaves a dialog showing after
     * idle.
     */
    private void purchaseEndsUnpaid(boolean subs, String loaded, String notLoaded) {
        for (String id : new String[]{loaded, notLoaded}) {
            if (subs) {
                LDJNI_ToJavaHelper.purchaseSubsProduct(id);
            } else {
                LDJNI_ToJavaHelper.purchaseProduct(id);
            }
            if (id.equals(loaded)) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(List.of("onPurchaseFailed(" + loaded + ", null, CancelInfo)",
                "onPurchaseFailed(" + notLoaded + ", PurchaseFailed, FailedInfo)"), toGame());
    }

    @Test
    public void purchaseProduct() {
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[]{"gem_pack"});
        idle();
        // Drops the price query's calls so that toGame() shows only the purchase results.
        ShadowLDJNI_ToCppHelper.calls.clear();
        purchaseEndsUnpaid(false, "gem_pack", "coin_pack");
    }

    @Test
    public void purchaseSubsProduct() {
        LDJNI_ToJavaHelper.queryIapLocalPriceSub(new String[]{"vip_month"});
        idle();
        ShadowLDJNI_ToCppHelper.calls.clear();
        purchaseEndsUnpaid(true, "vip_month", "vip_year");
    }
}
