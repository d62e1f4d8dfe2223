/*
 * Sets the profile's name/email sync flag back to true when the re-upload of an unchanged phone
 * number finishes successfully with true. A failure, a null result or false leave it false.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ProfileSameNumberListener implements OnCompleteListener<Boolean> {
    final ProfilePhoneDialogClickListener wrapper;

    ProfileSameNumberListener(ProfilePhoneDialogClickListener dialogClickListener) {
        wrapper = dialogClickListener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult()) {
            wrapper.profile.settings.setSyncProfileNameEmail(true);
        }
    }
}
