/*
 * Confirm button of the logout dialog. It shows progress and starts uploadAll through
 * FirestoreManager, then logs out only after ProfileSaveCompleteListener sees success. When
 * uploadAll returns no task, logout happens at once.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

import app.ixrivik.sync.FirestoreManager;

import com.google.android.gms.tasks.Task;

class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    final NewBaseIxrivikProfile profile;

    LogoutConfirmClickListener(NewBaseIxrivikProfile baseIxrivikProfile) {
        profile = baseIxrivikProfile;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        profile.showProgress2();
        Task<Boolean> task = new FirestoreManager(profile.getApplication(), profile.appId).uploadAll();
        if (task != null) {
            task.addOnCompleteListener(new ProfileSaveCompleteListener(this));
        } else {
            profile.logout();
        }
    }
}
