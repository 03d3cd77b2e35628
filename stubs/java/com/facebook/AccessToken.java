/*
 * Stand-in for the Facebook SDK's access token: the signed-in user's id, and the one current
 * token that a login sets and a logout clears.
 */
package com.facebook;

public final class AccessToken {
    private static volatile AccessToken current = null;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * null clears it (tests do so in @Before).
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
