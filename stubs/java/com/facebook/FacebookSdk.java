/*
 * Stand-in for the Facebook SDK's entry point (the Facebook SDK can't be had here): it only
 * remembers that the app initialized it.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized = false;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
