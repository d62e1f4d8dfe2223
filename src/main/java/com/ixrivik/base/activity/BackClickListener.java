/*
 * Toolbar navigation click handler that passes each click to onBackPressed of the BikeMenuActivity
 * it was built with.
 */
package com.ixrivik.base.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BikeMenuActivity activity;

    BackClickListener(BikeMenuActivity bikeMenuActivity) {
        activity = bikeMenuActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
