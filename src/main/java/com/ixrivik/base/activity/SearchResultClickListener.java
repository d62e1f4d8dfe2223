/*
 * Picking a search result ends the search screen with RESULT_OK, returning the station's travel id
 * and subtitle as ESTACION_ID and ESTACION_NAME extras.
 */
package com.ixrivik.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.ixrivik.objects.TransportData;

import java.util.List;

class SearchResultClickListener implements AdapterView.OnItemClickListener{
    final SearchTextWatcher owner;
    final List results;

    SearchResultClickListener(SearchTextWatcher owner, List results){
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent stop = new Intent();
        // position indexes the same results list the adapter was built from, so the row and the
        // item agree.
        stop.putExtra("ESTACION_ID", ((TransportData) results.get(position)).getTravelId());
        stop.putExtra("ESTACION_NAME", ((TransportData) results.get(position)).getSubtitle());
        owner.search.setResult(Activity.RESULT_OK, stop);
        owner.search.finish();
    }
}
