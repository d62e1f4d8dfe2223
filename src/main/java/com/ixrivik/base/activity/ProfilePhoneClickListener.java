/*
 * Opens the phone edit dialog by calling the profile's dismissProgress when the phone row is
 * tapped.
 */
package com.ixrivik.base.activity;

import android.view.View;

class ProfilePhoneClickListener implements View.OnClickListener {
    final NewBaseIxrivikProfile profile;

    ProfilePhoneClickListener(NewBaseIxrivikProfile activity) {
        profile = activity;
    }

    @Override
    public void onClick(View v) {
        profile.dismissProgress();
    }
}
