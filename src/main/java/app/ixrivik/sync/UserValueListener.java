/*
 * Checks whether a user node exists in the Realtime Database and whether it has a "migrated"
 * child, and reports the answer through the task. The result is true for an existing node without
 * that child, false when the child exists or the node is absent, and null on cancellation. On
 * success the result is set before the optional teardown of the shared connection, while
 * cancellation tears down first and sets null instead of failing the task.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

final class UserValueListener implements ValueEventListener {

    final TaskCompletionSource callback;
    final boolean clearSession;

    UserValueListener(TaskCompletionSource callback, boolean clearSession) {
        this.callback = callback;
        this.clearSession = clearSession;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "Get USER (FIREBASE) success!");
        if (dataSnapshot.getValue() != null) {

            // exists() is true only when the child holds data. For example, a node holding just a
            // name resolves true, while one with a migrated entry resolves false.
            if (dataSnapshot.child("migrated").exists()) {
                if (callback != null)
                    callback.setResult(false);
            }else{
                if (callback != null)
                    callback.setResult(true);
            }
            if (this.clearSession && CloudSync.database != null){
                DatabaseReference.goOffline();
                CloudSync.database = null;
            }

        } else {

            if (callback != null)
                callback.setResult(false);

            if (this.clearSession && CloudSync.database != null){
                DatabaseReference.goOffline();
                CloudSync.database = null;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("FirebaseManager", "Get USER DAT (FIREBASE) cancelled!");
        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (callback!= null)
            callback.setResult(null);
    }
}
