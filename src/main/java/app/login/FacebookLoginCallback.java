/*
 * Receives the Facebook SDK login result for FacebookClickListener's fragment. Success hands the
 * access token to signInWithFacebook, which keeps the progress dialog open for the Firebase step.
 * Cancel or error just close the dialog, and errors are also logged.
 */
package app.login;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookClickListener clickListener;

    FacebookLoginCallback(FacebookClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        clickListener.fragment.signInWithFacebook(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        clickListener.fragment.dismissProgress();
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("LoginAccountsFragment", "ERROR LOG FACEBOOK", error);
        clickListener.fragment.dismissProgress();
    }
}
