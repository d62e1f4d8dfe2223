package app.login;

/**
 * After a successful Firebase Storage upload, marks the profile photo as synced in SessionPrefs
 * and completes the shared task source with true.
 */
class UploadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.UploadTask.TaskSnapshot> {
    final SessionPrefs owner;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    UploadSuccessListener(SessionPrefs sessionPrefs, com.google.android.gms.tasks.TaskCompletionSource tcs) {
        owner = sessionPrefs;
        taskSource = tcs;
    }
    @Override
    public void onSuccess(com.google.firebase.storage.UploadTask.TaskSnapshot taskSnapshot) {
        // The flag is set before completion, so anything waiting on the task sees it already
        // stored.
        owner.setSyncProfilePhoto(true);
        taskSource
                .setResult(true);
    }
}
