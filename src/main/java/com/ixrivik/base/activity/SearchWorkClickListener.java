/*
 * Opens the search screen's map activity to add or edit the work place. The intent carries TYPE
 * 10, ADD_PLACE, IS_WORK and the work place from user preferences. The result returns under
 * request code 34564, apart from home's 34563.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

import com.ixrivik.objects.Place;

class SearchWorkClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchWorkClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        Place place = search.userPrefs.getWorkPlace();
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 10);
        intent.putExtra("ADD_PLACE", true);
        intent.putExtra("IS_WORK", true);
        intent.putExtra("PLACE", place);
        search.startActivityForResult(intent, 34564);
    }
}
