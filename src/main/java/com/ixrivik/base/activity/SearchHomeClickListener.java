/*
 * Opens the search screen's map activity to add or edit the home place. The intent carries TYPE
 * 10, ADD_PLACE, IS_HOME and the home place read from user preferences.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

import com.ixrivik.objects.Place;

class SearchHomeClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchHomeClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        Place place = search.userPrefs.getHomePlace();
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 10);
        intent.putExtra("ADD_PLACE", true);
        intent.putExtra("IS_HOME", true);
        intent.putExtra("PLACE", place);
        // The result comes back to the search screen under request code 34563; the work and
        // location pickers use 34564 and 34562.
        search.startActivityForResult(intent, 34563);
    }
}
