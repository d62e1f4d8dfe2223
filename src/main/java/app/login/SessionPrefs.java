/*
 * Session store for the logged-in user, kept in the app's default SharedPreferences under string
 * keys such as name, email, imgUser and the isAuthenticated flags. saveUserProfile copies Firebase
 * provider data into those keys, and syncProfileImage uploads the Base64 photo to Firebase
 * Storage. Both report through a TaskCompletionSource so callers can wait on the result. The
 * setters write with apply, which updates the in-memory values at once and persists them in the
 * background, so a read right after a write sees the new value.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import e.e.c.account.UserAccount;

public class SessionPrefs {

    private Context context;

    /**
     * Null until saveUserProfile finds a matching provider entry, which then builds a new account
     * from it.
     */
    UserAccount profile = null;

    private SharedPreferences prefs;


    /**
     * Constructor.
     *
     * @param context the context.
     */
    public SessionPrefs(Context context) {
        this.context = context;
        // Instances share the default preferences file, so values written through one are seen by
        // the others.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setLoginEmail(String email) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("login_email", email);
        editor.apply();
    }

    public void setName(String name) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("name", name);
        editor.apply();
    }

    public String getName() {
        return this.prefs.getString("name", null);
    }

    public String getUserImage() {
        // Returns an empty string, not null, when no photo is stored; callers test for empty.
        return this.prefs.getString("imgUser", "");
    }

    public Bitmap getUserBitmap() {
        String encodedImage = getUserImage();
        Bitmap userProfile = null;
        // With no stored photo this returns null; otherwise the Base64 text is decoded to bytes,
        // and decodeByteArray also yields null if those bytes aren't an image.
        if (!encodedImage.equals("")) {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            userProfile = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return userProfile;
    }

    public String getUserId() {
        return this.prefs.getString("userId", null);
    }

    public boolean isAuthenticatedAnonymous() {
        return this.prefs.getBoolean("isAuthenticatedAnonymous", false);
    }

    public boolean isAuthenticatedFB() {
        return this.prefs.getBoolean("isAuthenticatedFB", false);
    }

    public boolean isAuthenticatedGPlus() {
        return this.prefs.getBoolean("isAuthenticatedGPlus", false);
    }

    public String getEmail() {
        return this.prefs.getString("email", null);
    }

    public void setUserImage(String encodedImage) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("imgUser", encodedImage);
        editor.apply();
    }

    public void setSyncProfile(Boolean isSyncProfile) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("isSyncProfile", isSyncProfile);
        editor.apply();
    }

    public String getFirebaseUserId() {
        return this.prefs.getString("firebaseUserId", null);
    }

    public String getLoginEmail() {
        return this.prefs.getString("login_email", null);
    }

    public void setSyncProfilePhoto(Boolean isSyncProfilePhoto) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("isSyncProfilePhoto", isSyncProfilePhoto);
        editor.apply();
    }

    public void setAuthProvider(String providerId) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Applied only inside the branches below, so an unrecognized provider leaves the
        // preferences unchanged.
        editor.putBoolean("isAuthenticated", true);
        // The checks run in the order facebook, google, password and are case-sensitive, so
        // callers pass a lowercase id. Each branch sets its own flag and clears the other three.
        if (providerId.contains("facebook")) {
            editor.putBoolean("isAuthenticatedFB", true);
            editor.putBoolean("isAuthenticatedGPlus", false);
            editor.putBoolean("isAuthenticatedFirebase", false);
            editor.putBoolean("isAuthenticatedAnonymous", false);
            editor.apply();
        } else if (providerId.contains("google")) {
            editor.putBoolean("isAuthenticatedFB", false);
            editor.putBoolean("isAuthenticatedGPlus", true);
            editor.putBoolean("isAuthenticatedFirebase", false);
            editor.putBoolean("isAuthenticatedAnonymous", false);
            editor.apply();
        } else if (providerId.contains("password")) {
            editor.putBoolean("isAuthenticatedFB", false);
            editor.putBoolean("isAuthenticatedGPlus", false);
            editor.putBoolean("isAuthenticatedFirebase", true);
            editor.putBoolean("isAuthenticatedAnonymous", false);
            editor.apply();
        }
    }

    /**
     * isVerification decides whether an entry lacking an email discards the session. The task ends
     * false when the session is discarded or nothing matches, is completed true when there is no
     * photo URL, and is otherwise handed to PhotoUrlRunnable.
     */
    public void saveUserProfile(List<? extends UserInfo> providerData, String firebaseUserId, boolean isVerification, TaskCompletionSource<Boolean> task) {
        SharedPreferences.Editor editor = this.prefs.edit();
        boolean matched = false;

        for (UserInfo item : providerData) {
            // Provider ids are lowercased before matching, so for example facebook.com matches on
            // facebook.
            if (item.getProviderId().toLowerCase().contains("facebook") || item.getProviderId().toLowerCase().contains("google") || item.getProviderId().toLowerCase().contains("password")) {
                matched = true;
                String email = item.getEmail();

                if (email == null || email.equals("")) {
                    try {
                        // Falls back to the email in the provider's raw JSON profile; optString
                        // gives an empty string when the key is missing.
                        JSONObject providerJSONObj = new JSONObject(((com.google.firebase.auth.internal.DefaultAuthUserInfo) item).getRawUserInfo());
                        email = providerJSONObj.optString("email");
                        if (email == null) {
                            email = "";
                        }
                    } catch (JSONException e) {
                        // A parse failure is logged and processing goes on with an empty email.
                        Crashlytics.logException(e);
                        email = "";
                    }
                    if (email.equals("") && isVerification == true) { // Without an email the stored session is discarded
                        // clear wipes every stored key, not just the ones this method writes.
                        editor.clear();
                        editor.apply();
                        task.setResult(false);
                        return;
                    }
                }

                // Uses its own editor and applies at once, separately from the editor committed at
                // the end of this entry.
                setAuthProvider(item.getProviderId().toLowerCase());
                // Both sync flags start false so that the profile and the photo count as not yet
                // uploaded.
                editor.putBoolean("isSyncProfile", false);
                editor.putBoolean("isSyncProfilePhoto", false);
                editor.putString("userId", item.getUid());

                editor.putString("firebaseUserId", firebaseUserId);


                editor.putString("name", item.getDisplayName());
                profile = new UserAccount();
                profile.setName(item.getDisplayName());
                profile.setUserId(item.getUid());

                // Without an email, any previously stored email and validation flags are left as
                // they were.
                if (!email.equals("")) {
                    editor.putString("email", email);
                    editor.putBoolean("validatingEmail", false);
                    editor.putBoolean("emailValidated", true);
                    profile.setEmail(email);
                }

                // A null or empty photo URL is treated as no photo.
                if (item.getPhotoUrl() != null && !item.getPhotoUrl().toString().equals("")) {
                    String uriPhotoProfile = item.getPhotoUrl().toString();
                    editor.putString("imgUserUrl", uriPhotoProfile);
                    profile.setPhotoUrl(uriPhotoProfile);
                    // The photo URL work runs on a new thread with the task, and this branch
                    // doesn't complete the task itself.
                    Thread runURI = new Thread(new PhotoUrlRunnable(this, task));
                    runURI.start();
                } else {
                    // Nothing to fetch, so this later put overrides the false written above.
                    // trySetResult, unlike setResult, doesn't throw if a previous matching entry
                    // already completed the task.
                    editor.putBoolean("isSyncProfilePhoto", true);
                    task.trySetResult(true);
                }

                // Committed once per matching entry, so a second match overwrites name, userId and
                // the other shared keys.
                editor.apply();
            }
        }
        // No facebook, google or password entry: nothing was stored, and the task ends with false
        // as it does when the session is discarded, so its listeners still run.
        if (!matched) {
            task.setResult(false);
        }
    }

    /**
     * Uploads the stored photo as profile/<firebaseUserId>.jpg, and the failure and success
     * listeners receive the session and taskx.
     */
    public void syncProfileImage(TaskCompletionSource<Boolean> taskx) {
        String imgUserBase64 = getUserImage();
        if (!imgUserBase64.equals("")) {

            // The Base64 text is decoded back to the raw bytes, the same bytes getUserBitmap
            // decodes for display.
            UploadTask uploadTask = FirebaseStorage.getInstance().getReference().child(("profile/" + getFirebaseUserId() + ".jpg")).putBytes(Base64.decode(imgUserBase64, Base64.DEFAULT));
            uploadTask.addOnFailureListener(new UploadFailureListener(this, taskx));
            uploadTask.addOnSuccessListener(new UploadSuccessListener(this, taskx));
        } else {
            // Didn't have an image, so continue
            setSyncProfilePhoto(true);
            taskx.setResult(true);
        }
    }

}
