/*
 * Toolbar navigation handler for HelpActivity that calls onBackPressed, so the up arrow acts like
 * the back key.
 */
package com.ixrivik.base.activity;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final HelpActivity activity;

    ToolbarBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
