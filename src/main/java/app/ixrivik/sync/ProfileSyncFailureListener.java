/*
 * Completes a writeMap callback with false when the Firestore merge write fails, then reports the
 * exception to Crashlytics and logs its message; it is attached alongside
 * ProfileSyncSuccessListener.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

class ProfileSyncFailureListener implements OnFailureListener {
  final FirestoreManager manager;
  final TaskCompletionSource callback;

  ProfileSyncFailureListener(final FirestoreManager manager,
                                                final TaskCompletionSource callback) {
    super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onFailure(final Exception ex) {
    callback.setResult(false);
    Crashlytics.logException(ex);
    Log.e("Rutas FirestoreManager", "Sync FIREBASE (PROFILE DATA) failed: " + ex.getMessage());
  }
}
