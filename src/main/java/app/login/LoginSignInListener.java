/*
 * Completion listener for the account creation started by LoginClickListener; it passes the
 * finished task, whether successful or failed, to the owning fragment's handleSignUpResult.
 */
package app.login;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class LoginSignInListener implements OnCompleteListener<AuthResult> {

    final LoginClickListener clickListener;

    LoginSignInListener(LoginClickListener registerListener) {
        this.clickListener = registerListener;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        clickListener.owner.handleSignUpResult(task);
    }
}
