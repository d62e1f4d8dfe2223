/*
 * Validates and submits the create-account form of its CreateAccountFragment. Name is checked
 * before password, and the first empty one gets the login_empty_values error; email is not checked
 * here. With both filled, it shows the progress dialog, deletes an anonymous Firebase user if one
 * is current, and calls createUserWithEmailAndPassword, whose result LoginSignInListener hands to
 * handleSignUpResult.
 */
package app.login;

import android.text.Editable;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final CreateAccountFragment owner;

    LoginClickListener(CreateAccountFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Editable nameText = owner.nameField.getText();
        if (!nameText.toString().isEmpty()) {
            Editable passwordText = owner.passwordField.getText();
            if (!passwordText.toString().isEmpty()) {
                owner.showProgress();
                if (owner.auth.getCurrentUser() != null && owner.prefs.isAuthenticatedAnonymous()) {
                    owner.auth.getCurrentUser().delete();
                }
                owner.auth.createUserWithEmailAndPassword(owner.emailField.getText().toString(), owner.passwordField.getText().toString()).addOnCompleteListener(new LoginSignInListener(this));
            } else {
                owner.passwordField.setError(owner.getString(StringResources.login_empty_values));
            }
        } else {
            owner.nameField.setError(owner.getString(StringResources.login_empty_values));
        }
    }
}
