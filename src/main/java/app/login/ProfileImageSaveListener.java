/*
 * Final step of the social login chain: once the Firestore profile sync completes, it closes the
 * progress dialog and notifies the host's ProfileUpdateListener, if one is attached. getResult()
 * throws on a failed task, so that path skips both steps.
 */
package app.login;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ProfileImageSaveListener implements OnCompleteListener<Boolean> {

    final ProfileImageUploadListener uploadListener;

    ProfileImageSaveListener(ProfileImageUploadListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The null check guards the unboxing in !task.getResult().
        if (task.getResult() != null && !task.getResult()) {
            Log.d("LoginAccountsFragment", "Imagen de perfil guardada correctamente!!");
        }

        uploadListener.fragment.dismissProgress();

        if (uploadListener.fragment.profileListener != null) {
            uploadListener.fragment.profileListener.onProfileImageSaved();
        }
    }
}
