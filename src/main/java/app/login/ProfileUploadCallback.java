package app.login;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import e.e.c.profilesync.FirestoreProfileManager;

/**
 * Sincroniza el perfil mediante {@link FirestoreProfileManager}
 * una vez guardados los datos del usuario.
 *
 */
class ProfileUploadCallback implements OnCompleteListener<Boolean> {

    final LoginSignInFragment fragment;

    ProfileUploadCallback(LoginSignInFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Starts the sync without checking how the session save ended. The sync reports through
     * taskCompletion, and only when that gets a result does ProfileSaveCallback close the
     * progress.
     */
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Sincronizamos el perfil, con la imagen de perfil si existe
        TaskCompletionSource<Boolean> taskCompletion = new TaskCompletionSource<>();
        final Task<Boolean> uploadTask = taskCompletion.getTask();
        FirestoreProfileManager manager;
        // A null profileImage selects the constructor without a local profile.
        if(fragment.profileImage != null){
            manager = new FirestoreProfileManager(fragment.context,fragment.profileImage);
        }else{
            manager = new FirestoreProfileManager(fragment.context);
        }
        manager.syncProfile(taskCompletion);
        // Finalmente cerramos todo
        uploadTask.addOnCompleteListener(new ProfileSaveCallback(this));
    }
}
