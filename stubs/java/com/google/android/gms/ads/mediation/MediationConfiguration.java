/*
 * Stand-in for the Google Mobile Ads SDK's MediationConfiguration (see Adapter): the adapters take
 * a list of these and read nothing from them.
 */
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
