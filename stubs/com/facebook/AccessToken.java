// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core; the 5.x line
// is built on the old support library and later lines on newer androidx than this app's, so it
// is not used here). No one signs in to Facebook on this host, so there is no current token.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final long expires;

    AccessToken(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
