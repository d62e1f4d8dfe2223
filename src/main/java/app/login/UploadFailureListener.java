package app.login;

import com.crashlytics.android.Crashlytics;

/**
 * Leaves the sync flag untouched, unlike the success path. The task still gets true, so callers
 * cannot tell the outcomes apart.
 */
class UploadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final SessionPrefs owner;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    UploadFailureListener(SessionPrefs sessionPrefs, com.google.android.gms.tasks.TaskCompletionSource tcs) {
        owner = sessionPrefs;
        taskSource = tcs;
    }
    @Override
    public void onFailure(Exception e) {
        // the task still completes so callers are not blocked; the error is only reported
        taskSource
                .setResult(true);
        Crashlytics.logException(e);
    }
}
