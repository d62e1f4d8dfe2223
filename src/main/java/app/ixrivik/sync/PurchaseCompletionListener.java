/*
 * Completion hook for a Realtime Database write. It optionally takes the shared connection offline
 * and clears CloudSync.database, then completes the task with true. The DatabaseError argument is
 * not inspected, so a failed write also resolves the task as true.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

final class PurchaseCompletionListener implements DatabaseReference.CompletionListener {

    final boolean clearSession;
    final TaskCompletionSource callback;

    PurchaseCompletionListener(boolean clearSession, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }
        if (this.callback != null)
            this.callback.setResult(true);
    }
}
