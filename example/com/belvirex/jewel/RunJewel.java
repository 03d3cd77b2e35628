package com.belvirex.jewel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity under Robolectric, then plays the native
 * game's part through LDJNI_ToJavaHelper and prints what comes back and what the game's native side
 * (the stand-in in stubs/native) received. Run with: mvn -q test -Dtest=RunJewel
 */
@RunWith(RobolectricTestRunner.class)
public class RunJewel {
    @Test
    public void run() {
        ShadowLDJNI_ToCppHelper.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher activity: " + launch.getComponent().getClassName());
        Robolectric.buildActivity(JewelHomeActivity.class, launch).setup();

        System.out.println("getDeviceName: " + LDJNI_ToJavaHelper.getDeviceName());
        System.out.println("getSystemVersion: " + LDJNI_ToJavaHelper.getSystemVersion());
        System.out.println("getDeviceLanguageTypeName: " + LDJNI_ToJavaHelper.getDeviceLanguageTypeName());
        System.out.println("getDeviceCountryCode: " + LDJNI_ToJavaHelper.getDeviceCountryCode());
        System.out.println("isGDPRCountry: " + LDJNI_ToJavaHelper.isGDPRCountry());
        System.out.println("getAppName: " + LDJNI_ToJavaHelper.getAppName());
        System.out.println("getAppVersion: " + LDJNI_ToJavaHelper.getAppVersion());

        // The Play store's side: the billing stand-in sells one product and answers purchases unpaid.
        BillingClient.addInAppProduct("gems_100", "$0.99");
        LDJNI_ToJavaHelper.initIAP();
        LDJNI_ToJavaHelper.queryIapLocalPriceNormal(new String[] {"gems_100", "gems_500"});
        idle();
        LDJNI_ToJavaHelper.purchaseProduct("gems_100");
        idle();

        LDJNI_ToJavaHelper.initAds(false, "ca-app-pub-0000000000000000");
        idle();
        LDJNI_ToJavaHelper.loadInterAd(1);
        idle();
        System.out.println("isInterAdLoaded: " + LDJNI_ToJavaHelper.isInterAdLoaded());

        System.out.println("native side received:");
        for (String call : ShadowLDJNI_ToCppHelper.calls) {
            System.out.println("  " + call);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
