/*
 * Click handler that finishes HelpDetailActivity with RESULT_OK and returns the activity's own
 * launching Intent as the result data.
 */
package com.ixrivik.base.activity;

import android.app.Activity;
import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final HelpDetailActivity activity;

    CloseActivityListener(HelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
