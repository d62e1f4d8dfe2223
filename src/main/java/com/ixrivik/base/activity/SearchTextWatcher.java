/*
 * Drives the search screen as the user types: empty text shows the GPS, add and favourites cards,
 * while any text hides them, shows the result list and runs a station search on every change.
 */
package com.ixrivik.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import app.adapter.StationListAdapter;
import com.ixrivik.objects.TransportData;

import java.util.List;

class SearchTextWatcher implements TextWatcher{

    final BaseIxrivikSearch search;

    SearchTextWatcher(BaseIxrivikSearch search){
        this.search = search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text restores the start cards but leaves the old adapter on the hidden
        // list.
        if(s.length() == 0){
            search.gpsMapCard.setVisibility(View.VISIBLE);
            search.favAddLayout.setVisibility(View.VISIBLE);
            search.favAddCard.setVisibility(View.VISIBLE);
            search.favsCard.setVisibility(View.VISIBLE);
            search.listCard.setVisibility(View.GONE);
        }else{
            search.gpsMapCard.setVisibility(View.GONE);
            search.favAddLayout.setVisibility(View.GONE);
            search.favAddCard.setVisibility(View.GONE);
            search.favsCard.setVisibility(View.GONE);
            search.listCard.setVisibility(View.VISIBLE);
            // The search service is opened just for this query and closed right after findStations
            // returns its list.
            search.searchService.open();
            List<TransportData> results = search.searchService.findStations(s.toString(), search.agency);
            StationListAdapter adapter = new StationListAdapter(search, results);
            search.searchService.close();
            search.resultsList.setAdapter(adapter);
            // A new click listener bound to this results list replaces the old one, so taps map to
            // the latest search.
            search.resultsList.setOnItemClickListener(new SearchResultClickListener(this, results));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
