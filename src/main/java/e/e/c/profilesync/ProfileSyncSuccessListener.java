/*
 * Runs after the profile merge write succeeds. It records the profile as synced in SessionPrefs
 * and passes the callback on to session.syncProfileImage instead of completing the callback
 * itself.
 */
package e.e.c.profilesync;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

class ProfileSyncSuccessListener implements OnSuccessListener<Void> {

    final ProfileSyncTaskListener syncer;

    ProfileSyncSuccessListener(ProfileSyncTaskListener syncer){
        this.syncer = syncer;
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.syncer.manager.session.setSyncProfile(true);
        this.syncer.manager.session.syncProfileImage(this.syncer.callback);
        Log.e("Auth FirestoreManager","Sync FIREBASE (PROFILE) success!");
    }

}
