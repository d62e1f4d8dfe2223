package app.login;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Listener de click para mostrar el progress y realizar el inicio de sesión.
 * Luego verifica si la cuenta del usuario está validada con el email.
 *
 */
class SignInClickListener implements View.OnClickListener {

    final LoginSignInFragment fragment;

    SignInClickListener(LoginSignInFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Only the password is checked for emptiness; the email is sent as typed. The fragment's text
     * watcher also disables the button on an empty password, but this check still guards the click
     * itself.
     */
    @Override
    public void onClick(View view) {
        String password = fragment.passwordField.getText().toString();
        if(!password.isEmpty()){
            fragment.showProgress();
            LoginUtils.hideKeyboard(fragment.getActivity());
            // Si existe alguna cuenta anonima se borra primero
            if(fragment.auth.getCurrentUser()!=null && fragment.session.isAuthenticatedAnonymous()){
                fragment.auth.getCurrentUser().delete();
            }
            // Se inicia la sesion
            Task<AuthResult> signInResult = fragment.auth.signInWithEmailAndPassword(fragment.emailField.getText().toString(),fragment.passwordField.getText().toString());
            // The result listener gets this click listener so it can reach the same fragment.
            signInResult.addOnCompleteListener(new SignInResultListener(this));
        }else{
            // An empty password only shows a field error; no progress and no sign-in start.
            fragment.passwordField.setError(fragment.getString(StringResources.error_empty_pass));
        }
    }
}
