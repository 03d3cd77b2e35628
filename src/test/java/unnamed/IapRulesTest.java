/*
 * Tests the billing manager's branches by calling its fields and methods directly. It covers a
 * failed connection and the reconnect after it, error reports tied to the current product, an
 * unverified owned purchase, ids that SkuFilter excludes, and PurchaseVerifier against a freshly
 * generated RSA key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.IapJobsTest.idle;
import static unnamed.IapJobsTest.toGame;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belvirex.jewel.JewelHomeActivity;
import com.belvirex.jewel.LDJNI_ToJavaHelper;
import com.belvirex.jewel.ShadowLDJNI_ToCppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

/** The billing manager's branches and error paths, SkuFilter and PurchaseVerifier. */
@RunWith(RobolectricTestRunner.class)
public class IapRulesTest {
    private GooglePlayBillingManager m;

    @Before
    public void setUp() {
        ShadowLDJNI_ToCppHelper.reset();
        BillingClient.resetStore();
        // m and the static instance are one object, so direct calls and LDJNI_ToJavaHelper entry
        // points act on the same manager.
        m = GooglePlayBillingManager.instance = new GooglePlayBillingManager();
        IapFacade.callback.setNonConsumableOwned(false);
        Robolectric.buildActivity(JewelHomeActivity.class).setup();
        BillingClient.addInAppProduct("gem_pack", "$0.99");
    }

    /** A throwaway key pair, made at run time and kept nowhere. */
    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    public void connectionFailureFailsEveryWaitingCallThenNextCallReconnects() {
        // Every setup now reports SERVICE_UNAVAILABLE; setUp's resetStore() restores OK for the
        // next test.
        BillingClient.setupResponseCode = BillingResponseCode.SERVICE_UNAVAILABLE;
        ShadowLDJNI_ToCppHelper.useSystemPurchaseUI = false;
        LDJNI_ToJavaHelper.initIAP();
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[]{"gem_pack"});
        LDJNI_ToJavaHelper.purchaseProduct("gem_pack");
        // Nothing runs until this idle, so the price query and the purchase both wait on the
        // failing setup, which then fails them in call order. With the system purchase UI off, the
        // purchase's failure comes after onCloseWaitAlert().
        idle();
        assertEquals(List.of("onPriceRequestFailed()", "onCloseWaitAlert()",
                "onPurchaseFailed(gem_pack, PurchaseFailed, FailedInfo)"), toGame());
        assertTrue(m.pendingRequests.isEmpty());
        assertFalse(m.ready);

        BillingClient.setupResponseCode = BillingResponseCode.OK;
        ShadowLDJNI_ToCppHelper.calls.clear();
        // With setup succeeding again, this call alone connects the manager that is not ready and
        // gets the price.
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[]{"gem_pack"});
        idle();
        assertEquals(List.of("onPricesLoaded([gem_pack], [$0.99])"), toGame());
    }

    @Test
    public void alreadyOwnedAndErrorsEndOnlyTheirOwnFlow() {
        m.initBillingClient();
        idle();
        m.currentProductId = "gem_pack";
        // An error for coin_pack, which is not the current product, is still reported but leaves
        // currentProductId as it is. ITEM_ALREADY_OWNED for gem_pack clears it and reports
        // AlreadyHaveItem.
        m.reportPurchaseError("coin_pack", BillingResponseCode.ERROR);
        assertEquals("gem_pack", m.currentProductId);
        m.reportPurchaseError("gem_pack", BillingResponseCode.ITEM_ALREADY_OWNED);
        assertNull(m.currentProductId);
        idle();
        assertEquals(List.of("onPurchaseFailed(coin_pack, PurchaseFailed, FailedInfo)",
                "onPurchaseFailed(gem_pack, PurchaseFailed, AlreadyHaveItem)"), toGame());
    }

    @Test
    public void unverifiedPurchaseFailsTheFlowInProgressAndIsNotGranted() throws Exception {
        BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, "vip_month", "GPA.2", "tok2");
        m.initBillingClient();
        // The key is set before idle, so it is in place when the posted connection answer leads to
        // checking the owned purchase; the stub's signature fails against it.
        m.base64Key = base64(keyPair().getPublic().getEncoded());
        // With vip_month marked as in progress, the failure is reported for that flow with
        // VerifyPurchaseFailedAndRetry.
        m.currentProductId = "vip_month";
        idle();
        assertEquals(List.of("onPurchaseFailed(vip_month, VerifyPurchaseFailed, VerifyPurchaseFailedAndRetry)"), toGame());
        assertFalse(IapFacade.INSTANCE.isSubActive());
    }

    @Test
    public void excludedIdsAreIgnoredEvenWhenVerified() {
        assertTrue(SkuFilter.isExcluded(""));
        assertTrue(SkuFilter.isExcluded("android.test.purchased"));
        assertFalse(SkuFilter.isExcluded("gem_pack"));

        BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "android.test.purchased", "o1", "t1");
        m.initBillingClient();
        idle();
        ShadowLDJNI_ToCppHelper.calls.clear();
        // The owned test purchase is passed straight to processPurchases. An excluded id makes no
        // game calls at all, not even the key fetch getGooglePlayIABBase64Key().
        m.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build(), (result, purchases) -> m.processPurchases(result, purchases, true, false));
        idle();
        assertEquals(List.of(), ShadowLDJNI_ToCppHelper.calls);
    }

    @Test
    public void verifierAcceptsOnlyAMatchingSignature() throws Exception {
        KeyPair pair = keyPair();
        String key = base64(pair.getPublic().getEncoded());
        String json = "{\"orderId\":\"GPA.1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        // Signs the UTF-8 bytes with SHA1withRSA; verify accepts this signature, so it checks that
        // scheme over the same bytes.
        byte[] signed = signer.sign();
        String signature = base64(signed);

        assertTrue(PurchaseVerifier.verify(key, json, signature));
        // Replacing '1' with '2' turns GPA.1 into GPA.2, so the data no longer matches the
        // signature.
        assertFalse(PurchaseVerifier.verify(key, json.replace('1', '2'), signature));
        // Flipping the low bit of the first signature byte must also fail.
        signed[0] ^= 1;
        assertFalse(PurchaseVerifier.verify(key, json, base64(signed)));
        // A short base64 string that is not a valid key, then a null key, empty data and an empty
        // signature: each gives false and no exception escapes.
        assertFalse(PurchaseVerifier.verify("bm90IGEga2V5", json, signature));
        assertFalse(PurchaseVerifier.verify(null, json, signature));
        assertFalse(PurchaseVerifier.verify(key, "", signature));
        assertFalse(PurchaseVerifier.verify(key, json, ""));
    }
}
