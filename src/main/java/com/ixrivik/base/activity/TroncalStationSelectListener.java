/*
 * Finishes the stations screen with the tapped station. The item's travel id goes back as the
 * ID_STATION extra with RESULT_OK. The activity is reached through the LoadStationsTask's activity
 * field, and items are expected to be TransportData.
 */
package com.ixrivik.base.activity;

import android.app.Activity;
import android.content.Intent;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.TransportData;

class TroncalStationSelectListener implements TransportAdapter.ItemClickListener {
    final BaseIxrivikTroncalStations.LoadStationsTask stationsActivity;

    TroncalStationSelectListener(BaseIxrivikTroncalStations.LoadStationsTask loadStationsTask) {
        stationsActivity = loadStationsTask;
    }

    @Override
    public void onItemClick(Object o, int position) {
        TransportData td = (TransportData)o;

        Intent i = new Intent();
        i.putExtra("ID_STATION", td.getTravelId());
        stationsActivity.activity.setResult(Activity.RESULT_OK, i);
        stationsActivity.activity.finish();
    }
}
