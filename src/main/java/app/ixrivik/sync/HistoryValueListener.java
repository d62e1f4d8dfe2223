/*
 * Reads one string value from the Realtime Database. If it is present, the value is stored in the
 * default SharedPreferences under the key "hisrtoryRoute" and setHistory(false) is called on
 * CloudSync.profile. Unlike most sibling listeners, this one never takes the connection offline
 * and calls the callback without a null check, so it needs a non-null TaskCompletionSource.
 */
package app.ixrivik.sync;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

final class HistoryValueListener implements ValueEventListener {

    final TaskCompletionSource callback;

    HistoryValueListener(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "Get HISTORIAS (FIREBASE) success!");
        if (dataSnapshot.getValue() != null) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CloudSync.context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("hisrtoryRoute", dataSnapshot.getValue(String.class));
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value by the time the task completes below.
            editor.apply();

            CloudSync.profile.setHistory(false);

        }

        callback.setResult(true);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("FirebaseManager", "Get HISTORIES (FIREBASE) cancelled!");
        this.callback.setException(databaseError.toException());
    }
}
