/*
 * Ends the login screen once a Boolean task completes, whether it succeeded or failed. It
 * dismisses the progress dialog, then finishes through AdHelper.finishWithResult.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.helpers.AdHelper;

class NewBaseLoginLoginCompleteListener implements OnCompleteListener<Boolean> {
    final NewBaseLoginActivity activity;

    NewBaseLoginLoginCompleteListener(NewBaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        activity.dismissProgress();
        AdHelper.finishWithResult(activity);
    }
}
