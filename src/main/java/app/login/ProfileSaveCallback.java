/*
 * Final step after sign-in: it runs when the profile-sync task completes, closes the fragment's
 * progress dialog and calls onProfileImageSaved on the fragment's profile listener.
 */
package app.login;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Llamada final tras sincronizar el perfil.
 * Cierra el progress y avisa al listener del perfil.
 */
class ProfileSaveCallback implements OnCompleteListener<Boolean> {

    final ProfileUploadCallback uploadCallback;

    ProfileSaveCallback(ProfileUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if(task.getResult()!=null && !task.getResult()){
            Log.d("LoginSignInFragment","Imagen de perfil guardada correctamente!!");
        }
        uploadCallback.fragment.dismissProgress();
        // profileListener comes from the activity cast in onAttach; this check skips the call if
        // it was never set.
        if(uploadCallback.fragment.profileListener!=null){
            uploadCallback.fragment.profileListener.onProfileImageSaved();
        }
    }
}
