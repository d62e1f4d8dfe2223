/*
 * Reports the outcome of sending a verification email for the fragment reached through
 * EmailVerificationSender. On success, and only with a listener attached, it stores the typed name
 * in prefs, toasts login_email_verificacion and calls onLoginCancelled. On failure it logs and
 * toasts login_email_verification_error.
 */
package app.login;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class VerifyEmailListener implements OnCompleteListener<Void> {
    final EmailVerificationSender owner;

    VerifyEmailListener(EmailVerificationSender sender) {
        this.owner = sender;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A null exception counts as success, which also covers a canceled task.
        if (task.getException() == null) {
            if (owner.owner.listener != null) {
                owner.owner.prefs.setName(owner.owner.nameField.getText().toString());
                Toast.makeText(owner.owner.activity, StringResources.login_email_verificacion, Toast.LENGTH_LONG).show();
                owner.owner.listener.onLoginCancelled();
            }

        } else {
            Log.e("CreateAccountFragment", "SendEmailVerification", task.getException().fillInStackTrace());
            Toast.makeText(owner.owner.activity, StringResources.login_email_verification_error, Toast.LENGTH_LONG).show();
        }
    }
}
