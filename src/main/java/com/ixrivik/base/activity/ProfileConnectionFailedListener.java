/*
 * Connection-failure listener passed to enableAutoManage when the profile screen builds its Google
 * sign-in client; any reported failure is accepted with no action.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

@SuppressWarnings("deprecation")
class ProfileConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final NewBaseIxrivikProfile profile;

    ProfileConnectionFailedListener(NewBaseIxrivikProfile activity) {
        this.profile = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
