/*
 * Starts the photo cropper when the profile's change-photo icon is clicked, just as tapping the
 * photo does.
 */
package app.login;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final ProfileActivity owner;

    PhotoClickListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.launchCropper();
    }
}
