/*
 * Starts the photo cropper from the profile screen; it is bound to the circular photo view itself.
 */
package app.login;

import android.view.View;

class ChangePhotoClickListener implements View.OnClickListener {

    final ProfileActivity owner;

    ChangePhotoClickListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.launchCropper();
    }
}
