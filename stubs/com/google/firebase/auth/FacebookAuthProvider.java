// Stand-in for Firebase Authentication's FacebookAuthProvider (firebase-auth, not served here).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken) {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
