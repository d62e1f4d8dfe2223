/*
 * Toolbar navigation handler of the password-reset fragment; it sends the host activity back.
 */
package app.login;

import android.view.View;

class RecoverBackListener implements View.OnClickListener {

    final PasswordRecoverFragment owner;

    RecoverBackListener(PasswordRecoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.onBackPressed();
    }
}
