/*
 * Tapping a troncal opens its stations activity for a result, passing its name and id.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import app.adapter.TransportAdapter;
import com.ixrivik.objects.Troncal;

class TroncalItemListener implements TransportAdapter.ItemClickListener{

    final BaseIxrivikTroncal.LoadTroncalsTask adapter;

    TroncalItemListener(BaseIxrivikTroncal.LoadTroncalsTask adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(Object item, int position) {
        Troncal troncal = (Troncal) item;
        Intent stations = new Intent(adapter.troncal, adapter.troncal.stationsActivity);
        stations.putExtra("NAME_TRONCAL", troncal.getName());
        stations.putExtra("ID_TRONCAL", troncal.getId());
        // With no origin chosen yet (originStationId 0), the pick is marked ORIGEN and returns
        // under request code 1; otherwise it returns under code 2.
        if(adapter.troncal.originStationId == 0) {
            stations.putExtra("ORIGEN", true);
            adapter.troncal.startActivityForResult(stations, 1);
        }else{
            adapter.troncal.startActivityForResult(stations, 2);
        }
    }
}
