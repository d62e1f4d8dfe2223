// Stand-in for Firebase Authentication's internal provider entry (firebase-auth, not served here):
// one provider's data of a user, with the raw user info as JSON.
package com.google.firebase.auth.internal;

import android.net.Uri;

import com.google.firebase.auth.UserInfo;

/**
 * This stub has no isEmailVerified or getPhoneNumber, both of which Firebase's UserInfo entries
 * provide.
 */
public class DefaultAuthUserInfo implements UserInfo {
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final Uri photoUrl;
    private final String email;
    private final String rawUserInfo;

    public DefaultAuthUserInfo(String uid, String providerId, String displayName, Uri photoUrl, String email,
                               String rawUserInfo) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.rawUserInfo = rawUserInfo;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public String getRawUserInfo() {
        return rawUserInfo;
    }
}
