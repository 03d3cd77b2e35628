package com.belvirex.jewel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity, then plays the native game's part through
 * LDJNI_ToJavaHelper and prints what comes back and what the game's native side received.
 * Run with: mvn -q test -Dtest=RunJewel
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

        System.out.println("getAppName: " + LDJNI_ToJavaHelper.getAppName());
        System.out.println("getAppVersion: " + LDJNI_ToJavaHelper.getAppVersion());
        System.out.println("getAppPackageName: " + LDJNI_ToJavaHelper.getAppPackageName());
        System.out.println("getDeviceLanguageTypeName: " + LDJNI_ToJavaHelper.getDeviceLanguageTypeName());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("native side received: " + ShadowLDJNI_ToCppHelper.calls);
    }
}
