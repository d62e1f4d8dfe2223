package app.login;

import android.widget.Toast;

import com.google.firebase.FirebaseNetworkException;

/**
 * Handles the Firebase sign-in-method lookup for the entered address and routes the user through
 * the activity's LoginAccountsListener, reaching the fragment via parent.owner.
 */
class SignInMethodsListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.SignInMethodQueryResult> {
    final EmailNextClickListener parent;

    SignInMethodsListener(EmailNextClickListener clickListener) {
        parent = clickListener;
    }
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.SignInMethodQueryResult> task) {
        // Dismissed before any branch, so every outcome closes the dialog.
        parent.owner.dismissProgress();
        if (task.getException() == null) {
            // A null result or method list does nothing more.
            if (task.getResult() != null && task.getResult().getSignInMethods() != null) {
                // a non-empty result means the e-mail is already known
                if (task.getResult().getSignInMethods().size() > 0) {
                    // A known address leads to onPasswordRecoveryRequested and an unknown one to
                    // onTermsAccepted; a null listener skips either call.
                    if (parent.owner.listener != null) {
                        parent.owner.listener.onPasswordRecoveryRequested();
                    }

                } else {
                    if (parent.owner.listener != null) {
                        parent.owner.listener.onTermsAccepted();
                    }
                }
            }
        } else {
            // Network failures get the internet error and any other exception the verification
            // error.
            if (task.getException() instanceof FirebaseNetworkException) {
                Toast.makeText(parent.owner.context, StringResources.error_internet, Toast.LENGTH_LONG)
                        .show();
            }
            else {
                Toast.makeText(parent.owner.context, StringResources.login_email_error_verified, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
