/*
 * Ends a failed profile merge write by completing the listener's callback with false. It then
 * reports the exception to Crashlytics and logs its message. The callback is set before any
 * reporting happens.
 */
package e.e.c.profilesync;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnFailureListener;

class ProfileSyncFailureListener implements OnFailureListener{

    final ProfileSyncTaskListener syncer;

    ProfileSyncFailureListener(ProfileSyncTaskListener syncer){
        this.syncer = syncer;
    }

    @Override
    public void onFailure(Exception e) {
        this.syncer.callback.setResult(false);
        Crashlytics.logException(e);
        Log.e("Auth FirestoreManager","Sync FIREBASE (PROFILE) failed: " + e.getMessage());
    }
}
