// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served here): one account
// of the in-memory FirebaseAuth stand-in, read live from it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.DefaultAuthUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth auth;
    private final String uid;
    private final String providerId;
    private final String providerUid;
    private final String email;
    String displayName;
    Uri photoUrl;
    boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, String uid, String providerId, String providerUid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.providerId = providerId;
        this.providerUid = providerUid;
        this.email = email;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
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

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** The "firebase" entry, then the entry of the provider the account signs in with. */
    public List<? extends UserInfo> getProviderData() {
        List<DefaultAuthUserInfo> data = new ArrayList<>();
        String raw = email == null ? null : "{\"email\":\"" + email + "\"}";
        data.add(new DefaultAuthUserInfo(uid, "firebase", displayName, photoUrl, email, raw));
        data.add(new DefaultAuthUserInfo(providerUid, providerId, displayName, photoUrl, email, raw));
        return data;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayNameSet) displayName = request.getDisplayName();
        return Tasks.forResult(null);
    }

    /**
     * This stub sends no mail, whereas Firebase mails a verification link.
     */
    public Task<Void> sendEmailVerification() {
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_MISSING_EMAIL", "An email address must be provided."));
        }
        return Tasks.forResult(null);
    }

    /**
     * Deletion always succeeds in this stub, whereas Firebase can fail with
     * FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
     */
    public Task<Void> delete() {
        auth.delete(this);
        return Tasks.forResult(null);
    }
}
