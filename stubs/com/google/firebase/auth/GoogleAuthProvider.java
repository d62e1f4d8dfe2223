// Stand-in for Firebase Authentication's GoogleAuthProvider (firebase-auth, not served here).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // This stub keeps only one token, the ID token when given, whereas the Firebase credential
        // holds both.
        return new AuthCredential(idToken != null ? idToken : accessToken) {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
