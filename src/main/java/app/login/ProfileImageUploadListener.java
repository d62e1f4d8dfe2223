/*
 * Runs when SessionPrefs completes the profile save. It builds a FirestoreProfileManager, passing
 * the fragment's FirebaseOptions only when setUser supplied them, starts syncProfile on a new
 * TaskCompletionSource, and chains ProfileImageSaveListener to that task. The save task's result
 * is not read, so syncing starts after a failed save too.
 */
package app.login;

import e.e.c.profilesync.FirestoreProfileManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

class ProfileImageUploadListener implements OnCompleteListener<Boolean> {

    final LoginAccountsFragment fragment;

    ProfileImageUploadListener(LoginAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
        Task<Boolean> saveTask = taskSource.getTask();

        FirestoreProfileManager firestoreManager = (fragment.user != null)
                ? new FirestoreProfileManager(fragment.context, fragment.user)
                : new FirestoreProfileManager(fragment.context);

        firestoreManager.syncProfile(taskSource);

        saveTask.addOnCompleteListener(new ProfileImageSaveListener(this));
    }
}
