/*
 * Opens the name-editing dialog when the displayed name text on the profile screen is tapped.
 */
package app.login;

import android.view.View;

class NameClickListener implements View.OnClickListener {

    final ProfileActivity owner;

    NameClickListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showNameDialog();
    }
}
