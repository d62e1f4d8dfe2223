// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth: it needs the Google Play
// services app, which is not here). Nothing here makes one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
