/*
 * Handles the email screen's next button: a valid address triggers a progress dialog, hides the
 * keyboard and asks Firebase for the address's sign-in methods, whose result goes to
 * SignInMethodsListener.
 */
package app.login;

import android.view.View;

class EmailNextClickListener implements View.OnClickListener {
    final LoginEmailFragment owner;

    EmailNextClickListener(LoginEmailFragment emailFragment) {
        owner = emailFragment;
    }
    @Override
    public void onClick(View v) {
        if (owner.emailField.getText() != null && LoginUtils.isValidEmail(owner.emailField.getText().toString())) {
            owner.showProgress();
            LoginUtils.hideKeyboard(owner.activity);
            owner.auth.fetchSignInMethodsForEmail(owner.emailField.getText().toString())
                    .addOnCompleteListener(new SignInMethodsListener(EmailNextClickListener.this));
        }
        else {
            // Null or invalid text sets an error on the field and sends no query.
            owner.emailField.setError(owner.getString(StringResources.login_email_error));
        }
    }
}
