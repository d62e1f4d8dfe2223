/*
 * Fetches the photo at owner.profile's photo URL as Base64 text, stores it in SessionPrefs when
 * something came back, and then completes the task source with true.
 */
package app.login;

class PhotoUrlRunnable implements Runnable {
    final SessionPrefs owner;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    PhotoUrlRunnable(SessionPrefs sessionPrefs, com.google.android.gms.tasks.TaskCompletionSource tcs) {
        owner = sessionPrefs;
        taskSource = tcs;
    }
    @Override
    public void run() {
        String data = LoginUtils.fetchImageBase64(owner.profile.getPhotoUrl());

        // an empty string means nothing was fetched, so nothing is stored
        if (!data.equals(""))
            owner.setUserImage(data);

        // Completes with true even when nothing was stored, so waiters continue either way.
        taskSource
                .setResult(true);
    }
}
