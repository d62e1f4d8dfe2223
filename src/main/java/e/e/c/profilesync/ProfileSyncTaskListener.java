/*
 * Handles the read of the userAccount document. On success it adopts a non-empty remote name into
 * the session, then merges buildProfileMap into the same document with success and failure
 * listeners attached. A failed read completes the callback with false. Because the name is updated
 * first, the map written back carries the remote name rather than the older local one.
 */
package e.e.c.profilesync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

class ProfileSyncTaskListener implements OnCompleteListener<DocumentSnapshot> {

    final FirestoreProfileManager manager;
    final TaskCompletionSource callback;

    ProfileSyncTaskListener(FirestoreProfileManager manager, TaskCompletionSource callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {

        // A successful read of a missing document still goes on to the merge, and set with merge
        // creates the document from the local fields.
        if (task.isSuccessful()) {

            DocumentSnapshot document = task.getResult();

            // A non-empty remote name replaces the locally stored one before the merge
            if (document != null && document.exists())
                if (document.get("name") != null && !String.valueOf(document.get("name")).equals("")) {
                    this.manager.session.setName(String.valueOf(document.get("name")));
                }

            this.manager.firestore
                    .collection("userAccount")
                    .document(this.manager.session.getFirebaseUserId())
                    .set(this.manager.buildProfileMap(), SetOptions.merge())
                    .addOnSuccessListener(new ProfileSyncSuccessListener(this))
                    .addOnFailureListener(new ProfileSyncFailureListener(this));

        } else
            this.callback.setResult(false);
    }
}
