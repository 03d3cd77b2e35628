/*
 * Stand-in for the native game's side of LDSocialHelperFB (its login results): a Robolectric
 * shadow, registered for every run in robolectric.properties, that records every call it receives.
 */
package com.belvirex.jewel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(LDSocialHelperFB.class)
public class ShadowLDSocialHelperFB {
    /** Each call received, as "name(arg)". */
    public static final List<String> calls = new ArrayList<String>();

    /** Robolectric does not reset shadows registered in robolectric.properties: call in @Before. */
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static void facebookLoginSuccess(String id) {
        calls.add("facebookLoginSuccess(" + id + ")");
    }

    @Implementation
    protected static void facebookLoginFailed(boolean isCancel) {
        calls.add("facebookLoginFailed(" + isCancel + ")");
    }
}
