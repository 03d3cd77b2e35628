/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (the SDK can't be had here): initialize
 * answers on the main looper with a new initialization status; the app mute is kept.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static InitializationStatus initializationStatus;
    private static boolean appMuted;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initializationStatus = new InitializationStatus() {
                };
                listener.onInitializationComplete(initializationStatus);
            }
        });
    }

    /**
     * Null until an initialize has completed.
     */
    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    /**
     * Stand-in only (the SDK keeps this to itself): whether ads play muted.
     */
    public static boolean isAppMuted() {
        return appMuted;
    }
}
