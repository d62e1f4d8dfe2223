/*
 * Completes the Firebase sign-in started by LoginAccountsFragment.signInWithCredential, for both
 * Google and Facebook. Success passes the current Firebase user to syncUserProfile and leaves the
 * progress dialog open, since ProfileImageSaveListener closes it later. Failure logs the
 * exception, reports it to Crashlytics and closes the dialog.
 */
package app.login;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class FirebaseSignInListener implements OnCompleteListener<AuthResult> {

    final LoginAccountsFragment fragment;

    FirebaseSignInListener(LoginAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("LoginAccountsFragment", "signInWithCredential:success");
            fragment.syncUserProfile(fragment.firebaseAuth.getCurrentUser());

        } else {
            Log.e("LoginAccountsFragment", "signInWithCredential", task.getException());
            Crashlytics.logException(task.getException());
            fragment.dismissProgress();
        }
    }
}
