/*
 * Shows progress and asks Firebase to email a password reset to the typed address;
 * RecoverResultListener closes the progress and reports the result.
 */
package app.login;

import android.view.View;

class RecoverClickListener implements View.OnClickListener {

    final PasswordRecoverFragment owner;

    RecoverClickListener(PasswordRecoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showProgress();
        owner.auth.sendPasswordResetEmail(owner.emailField.getText().toString()).addOnCompleteListener(new RecoverResultListener(this));
    }
}
