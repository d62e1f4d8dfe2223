/*
 * Opens the profile's name-editing dialog; the same action is also bound to the name text itself.
 */
package app.login;

import android.view.View;

class ChangeNameClickListener implements View.OnClickListener {

    final ProfileActivity owner;

    ChangeNameClickListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showNameDialog();
    }
}
