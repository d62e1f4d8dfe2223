/*
 * Click handler that routes a tap to onBackPressed of the BaseIxrivikTroncalStations screen it
 * holds, the same path the system back key takes.
 */
package com.ixrivik.base.activity;

import android.view.View;

class TroncalStationsBackListener implements View.OnClickListener{

    final BaseIxrivikTroncalStations stations;

    TroncalStationsBackListener(BaseIxrivikTroncalStations stations){this.stations = stations;}

    @Override
    public void onClick(View v) {
        stations.onBackPressed();
    }
}
