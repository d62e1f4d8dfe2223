/*
 * Copies every child of a user record in the Realtime Database into the default SharedPreferences.
 * Each value is stored as a string, except two keys that become booleans, and two profile-sync
 * preference flags are reset. The shared connection is taken offline when clearSession is set,
 * whether or not the record exists, and the task then completes with true. Cancellation runs the
 * same teardown and fails the task.
 */
package app.ixrivik.sync;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import callbacks.AccountCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

final class UserDataValueListener implements ValueEventListener {

    final boolean clearSession;
    final AccountCallback accountHolder;
    final TaskCompletionSource callback;

    UserDataValueListener(boolean clearSession, AccountCallback accountHolder, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this.accountHolder = accountHolder;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "Get USER (FIREBASE) success!");
        if (dataSnapshot.getValue() != null) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CloudSync.context);
            SharedPreferences.Editor editor = preferences.edit();

            // Each child is written under its own key, so a remote key overwrites any local
            // preference with the same name.
            for (DataSnapshot child : dataSnapshot.getChildren()) {

                // "terms" and "emailValidated" are stored remotely as "1"/other and kept locally as booleans
                if (child.getKey().compareTo("terms") == 0 || child.getKey().compareTo("emailValidated") == 0)
                    editor.putBoolean(child.getKey(), (child.getValue(String.class).compareTo("1") == 0));
                else
                    editor.putString(child.getKey(), child.getValue(String.class));
            }
            // These two flags are written after the loop, so they win over any child with the same
            // name copied above.
            editor.putBoolean("isSyncProfileNameEmail", false);
            editor.putBoolean("isSyncProfileEmail", false);
            // All copied keys go in one editor, so they are applied together.
            editor.apply();

            if (this.clearSession && CloudSync.database != null){
                DatabaseReference.goOffline();
                CloudSync.database = null;
            }

        } else {
            AccountCallback accountCallback = this.accountHolder;

            // For an empty record nothing is written to preferences; only the teardown runs.
            if (this.clearSession && CloudSync.database != null) {
                DatabaseReference.goOffline();
                CloudSync.database = null;
            }
        }

        // Reached from both branches, so an absent record still resolves the task as true.
        if (this.callback!= null)
            this.callback.setResult(true);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

        Log.e("FirebaseManager", "Get USER DAT (FIREBASE) cancelled!");

        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (callback!= null)
            callback.setException(databaseError.toException());
    }
}
