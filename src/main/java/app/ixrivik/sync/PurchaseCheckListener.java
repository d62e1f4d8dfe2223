/*
 * Handles fetchPurchase's read of the userAccount document. A successful read with a purchase
 * section hands that section to applyPurchase; a successful read without one clears local purchase
 * data, re-enables ads on MainApplication and shows the ad-time-expired message.
 */
package app.ixrivik.sync;

import android.util.Log;
import android.widget.Toast;

import app.application.MainApplication;
import app.resources2.StringRes;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

class PurchaseCheckListener implements OnCompleteListener<DocumentSnapshot>
{
  final FirestoreManager manager;
  final TaskCompletionSource callback;

  PurchaseCheckListener(final FirestoreManager manager, final TaskCompletionSource callback) {
    super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<DocumentSnapshot> task) {
    if (task.isSuccessful()) {
      final DocumentSnapshot snapshot = (DocumentSnapshot)task.getResult();
      if (snapshot != null && snapshot.exists() && snapshot.getData() != null && snapshot.getData().containsKey("purchase")) {
        manager.applyPurchase((Map<String, Object>)snapshot.getData().get("purchase"));
      }
      else {
        manager.profile.clearPurchaseData();

        Toast.makeText(manager.context, manager.context.getText(StringRes.adsTimeExpired), Toast.LENGTH_LONG).show();
        ((MainApplication) manager.context.getApplicationContext()).setAdsEnabled(true);

        Log.d("Rutas FirestoreManager", "No such document");
      }
    }
    else {
      // A failed read is only logged, so local purchase state and ad settings stay as they were.
      Log.d("Rutas FirestoreManager", "get failed with ", task.getException());
    }
    // The callback receives true in every branch, whatever the read returned.
    callback.setResult(true);
  }
}
