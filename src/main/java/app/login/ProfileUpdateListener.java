/*
 * Host callback that ProfileImageSaveListener fires after the profile sync completes.
 */
package app.login;

public interface ProfileUpdateListener {
    void onProfileImageSaved();
}
