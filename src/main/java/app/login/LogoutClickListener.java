/*
 * Forwards a logout-button click to the profile's ProfileListener, and does nothing when no
 * listener has been set.
 */
package app.login;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final ProfileActivity owner;

    LogoutClickListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onLogoutRequested();
        }
    }
}
