/*
 * Stand-in for the native game's side of LDSocialHelperGoogle (its login results): a Robolectric
 * shadow, registered for every run in robolectric.properties, that records every call it receives.
 */
package com.belvirex.jewel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(LDSocialHelperGoogle.class)
public class ShadowLDSocialHelperGoogle {
    /** Each call received, as "name(arg)". */
    public static final List<String> calls = new ArrayList<String>();

    /** Robolectric does not reset shadows registered in robolectric.properties: call in @Before. */
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static void googleLoginSuccess(String id) {
        calls.add("googleLoginSuccess(" + id + ")");
    }

    @Implementation
    protected static void googleLoginFailed(boolean isCancel) {
        calls.add("googleLoginFailed(" + isCancel + ")");
    }
}
