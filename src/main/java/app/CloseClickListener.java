/*
 * Click handler that finishes the AboutActivity it was given at construction.
 */
package app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    
    final AboutActivity activity;

    CloseClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
