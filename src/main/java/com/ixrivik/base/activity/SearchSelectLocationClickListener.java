/*
 * Opens the map activity to pick a location for the search. The intent carries TYPE 1, the
 * selection flags, the selected place and the agency, and the result returns under request code
 * 34562.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

class SearchSelectLocationClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchSelectLocationClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 1);
        intent.putExtra("SEARCH_SELECT", 1);
        intent.putExtra("SELECT_LOCATION", true);
        intent.putExtra("PLACE", search.selectedPlace);
        intent.putExtra("AGENCY", search.agency);

        // LOCATION_CENTER is added only when the search has an initial location, so otherwise the
        // map gets no center extra.
        if(search.initialLocation != null) {
            intent.putExtra("LOCATION_CENTER", search.initialLocation);
        }

        search.startActivityForResult(intent, 34562);
    }
}
