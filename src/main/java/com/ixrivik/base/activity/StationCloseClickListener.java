/*
 * Closing the station screen sets the session's clear flag to false before going back;
 * StationItemListener reads that flag when opening a route.
 */
package com.ixrivik.base.activity;

import android.view.View;

class StationCloseClickListener implements View.OnClickListener {

    final BaseIxrivikStation station;

    StationCloseClickListener(BaseIxrivikStation station){
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        station.session.setClear(false);
        station.onBackPressed();
    }
}
