package com.ixrivik.base.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Acts only when isSuccessful() is true and the result is TRUE. The null check comes first so unboxing can't
 * throw.
 */
class ProfileUpdateNameListener implements OnCompleteListener<Boolean> {
    final NewBaseIxrivikProfile profile;

    ProfileUpdateNameListener(NewBaseIxrivikProfile baseIxrivikProfile) {
        profile = baseIxrivikProfile;
    }

    @Override
    public void onComplete(Task<Boolean> task) {

        if(task.isSuccessful() && task.getResult() != null && task.getResult())
            profile.settings.setSyncProfileNameEmail(true);
    }
}
