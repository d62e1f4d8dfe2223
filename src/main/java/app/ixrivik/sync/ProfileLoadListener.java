/*
 * Handles the result of fetchProfile's read of the userAccount document: a successful read applies
 * any stored fields to preferences and marks the profile synced, while a failed read is only
 * logged.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;

class ProfileLoadListener implements OnCompleteListener<DocumentSnapshot>
{
  final FirestoreManager manager;
  final TaskCompletionSource callback;

  ProfileLoadListener(final FirestoreManager manager, final TaskCompletionSource callback) {
    super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<DocumentSnapshot> task) {
    if (task.isSuccessful()) {
      final DocumentSnapshot snapshot = (DocumentSnapshot)task.getResult();
      if (snapshot != null && snapshot.exists() && snapshot.getData() != null) {
        FirestoreManager.applyLoadedProfile(manager, snapshot.getData());
      }
      else {
        Log.d("Rutas FirestoreManager", "No such document");
      }
      // Marked synced after any successful read, including one that found no document.
      manager.profile.markProfileSynced();
    }
    else {
      Log.d("Rutas FirestoreManager", "get failed with ", task.getException());
    }
    // Completes with true in every branch, so the result signals only that the read finished.
    callback.setResult(true);
  }
}
