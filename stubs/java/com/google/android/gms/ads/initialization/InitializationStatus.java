/*
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus: the outcome of
 * MobileAds.initialize (no adapter states are kept here).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
