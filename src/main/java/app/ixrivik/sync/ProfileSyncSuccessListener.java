/*
 * Completes a writeMap callback with true once Firestore confirms the merge write, then logs the
 * success to logcat.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

class ProfileSyncSuccessListener implements OnSuccessListener<Void>
{
  final FirestoreManager manager;
  final TaskCompletionSource callback;

  ProfileSyncSuccessListener(final FirestoreManager manager, final TaskCompletionSource callback) {
    super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onSuccess(final Void void1) {
    callback.setResult(true);
    Log.d("Rutas FirestoreManager", "Sync FIREBASE (PROFILE DATA) success!");
  }
}
