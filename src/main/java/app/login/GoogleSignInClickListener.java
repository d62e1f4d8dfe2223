/*
 * Starts Google sign-in when termsCheckBox is ticked. It shows the progress dialog, then launches
 * the GoogleSignInClient intent if the network is up, or closes the dialog and toasts
 * error_internet if not.
 */
package app.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class GoogleSignInClickListener implements View.OnClickListener {
    final LoginAccountsFragment fragment;

    GoogleSignInClickListener(LoginAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.termsCheckBox.isChecked()) {
            fragment.showProgress();
            if (LoginUtils.isNetworkAvailable(fragment.context)) {
                Intent signInIntent = fragment.googleSignInClient.getSignInIntent();
                // Request code 9001 must match the check in onActivityResult, otherwise the result
                // goes to the Facebook callbackManager instead.
                fragment.startActivityForResult(signInIntent, 9001);
            } else {
                fragment.dismissProgress();
                Toast.makeText(fragment.context, StringResources.error_internet, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.context, StringResources.message_accept_terms, Toast.LENGTH_LONG).show();
        }
    }
}
