/*
 * Completion handler for the upload started by LogoutConfirmClickListener. It logs the profile out
 * only when the task succeeded with a TRUE result; a failure, a null result or FALSE leaves the
 * user logged in.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ProfileSaveCompleteListener implements OnCompleteListener<Boolean> {
    final LogoutConfirmClickListener dialogListener;

    ProfileSaveCompleteListener(LogoutConfirmClickListener profileSaveDialogListener) {
        dialogListener = profileSaveDialogListener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult()) {
            dialogListener.profile.logout();
        }
    }
}
