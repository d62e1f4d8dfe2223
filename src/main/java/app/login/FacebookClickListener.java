/*
 * Handles a tap on the Facebook button. Nothing starts unless termsCheckBox is ticked. The
 * progress dialog is shown unless a non-expired Facebook token already exists. With a network, the
 * listener registers a FacebookLoginCallback on the fragment's LoginButton and clicks that button
 * in code, so the SDK login flow starts and reports back through callbackManager. Offline, it
 * closes the dialog and toasts error_internet.
 */
package app.login;

import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;

class FacebookClickListener implements View.OnClickListener {
    final LoginAccountsFragment fragment;

    FacebookClickListener(LoginAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.termsCheckBox.isChecked()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // The progress dialog is skipped only when a current token exists and isExpired() returns
            // false.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (!isLoggedIn) {
                fragment.showProgress();
            }
            if (LoginUtils.isNetworkAvailable(fragment.context)) {
                fragment.facebookLoginButton.registerCallback(fragment.callbackManager, new FacebookLoginCallback(this));
                fragment.facebookLoginButton.performClick();
            } else {
                fragment.dismissProgress();
                Toast.makeText(fragment.context, StringResources.error_internet, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.context, StringResources.message_accept_terms, Toast.LENGTH_LONG).show();
        }
    }
}
