package app.login;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;

/**
 * Implementación del resultado del inicio de sesión. Callback que determina
 * si el usuario ingresó o no con las credenciales proporcionadas o en
 * caso contrario muestra el mensaje de error.
 *
 */
class SignInResultListener implements OnCompleteListener<AuthResult> {

    /**
     * Kept so the callback reaches the same fragment that owns the progress dialog, the toasts and
     * the user saving.
     */
    final SignInClickListener clickListener;

    SignInResultListener(SignInClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Closes the progress first, on every outcome. When getException() is null the user from getResult() is
     * saved only if their email is verified.
     */
    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        clickListener.fragment.dismissProgress();
        if(task.getException()==null){
            FirebaseUser usuario = task.getResult().getUser();
            // Unverified accounts stop here: they only get a toast, no user data is saved and the
            // profile sync never starts.
            if(usuario.isEmailVerified()){
                clickListener.fragment.saveUserData(usuario);
            }else{
                Toast.makeText(clickListener.fragment.getActivity(), StringResources.login_account_validate_content, Toast.LENGTH_LONG).show();
            }
        }else{
            clickListener.fragment.dismissProgress();
            Log.e("LoginSignInFragment","Error SignIn",task.getException().fillInStackTrace());
            // The exception type picks the message; anything that is not a network, bad credential
            // or invalid user error falls through to the generic sign-in error.
            if(task.getException() instanceof FirebaseNetworkException){
                Toast.makeText(clickListener.fragment.getActivity(), StringResources.error_internet , Toast.LENGTH_LONG).show();
            }else if(task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                Toast.makeText(clickListener.fragment.getActivity(), StringResources.login_password_wrong_content, Toast.LENGTH_LONG).show();
            }else if(task.getException() instanceof FirebaseAuthInvalidUserException){
                Toast.makeText(clickListener.fragment.getActivity(),StringResources.login_invalid_user,Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(clickListener.fragment.getActivity(), StringResources.login_sign_in_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
