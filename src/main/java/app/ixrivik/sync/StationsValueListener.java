/*
 * Copies one string value read from the Realtime Database into the favorite stations on
 * CloudSync.profile and sets its station flag to false. It then optionally drops the shared
 * connection and completes the task. A null value skips the profile update, but the task still
 * completes with true. Cancellation runs the same teardown and fails the task with the database
 * error's exception.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

final class StationsValueListener implements ValueEventListener {

    final boolean clearSession;
    final TaskCompletionSource callback;

    StationsValueListener(boolean clearSession, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "Get STATION NEW (FIREBASE) success!");
        if (dataSnapshot.getValue() != null) {
            CloudSync.profile.setFavoritesStation(dataSnapshot.getValue(String.class));
            CloudSync.profile.setFavoritesStationFlag(false);
        }

        // The teardown runs before the task completes, so anything chained on the task sees
        // CloudSync.database already null.
        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (callback!= null)
            callback.setResult(true);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("FirebaseManager", "Get STATIONS NEW (FIREBASE) cancelled!");

        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (callback!= null)
            callback.setException(databaseError.toException());
    }
}
