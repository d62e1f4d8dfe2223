/*
 * Reports the outcome of the password-reset request. The progress dialog is closed first. Success
 * then calls the host's onAccountCreated, a network failure shows the no-internet toast, and any
 * other failure shows the email error toast.
 */
package app.login;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;

class RecoverResultListener implements OnCompleteListener<Void> {

    final RecoverClickListener clickListener;

    RecoverResultListener(RecoverClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        clickListener.owner.dismissProgress();
        if (task.getException() == null) {
            if (clickListener.owner.callback != null) {
                clickListener.owner.callback.onAccountCreated();
            }
        } else {
            // FirebaseNetworkException is handled apart so connectivity problems get their own
            // message.
            if (task.getException() instanceof FirebaseNetworkException) {
                Toast.makeText(clickListener.owner.context, StringResources.error_internet, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(clickListener.owner.context, StringResources.login_email_error_verified, Toast.LENGTH_LONG).show();
            }
        }
    }
}
