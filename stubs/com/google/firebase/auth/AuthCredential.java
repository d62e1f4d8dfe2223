// Stand-in for Firebase Authentication's AuthCredential (firebase-auth, not served here): a
// provider's token to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }

    public abstract String getProvider();
}
