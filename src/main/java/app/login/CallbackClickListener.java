/*
 * On click, reports a successful login to the sign-in fragment's loginListener, and does nothing
 * while that listener is null.
 */
package app.login;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {

    final LoginSignInFragment owner;

    CallbackClickListener(LoginSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.loginListener != null) {
            owner.loginListener.onLoginSuccess();
        }
    }

}
