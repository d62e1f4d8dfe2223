/*
 * Hands the place bound to a row to search.returnPlace when that row is tapped; the body is the
 * same as SearchPlaceClickListener.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.ixrivik.objects.Place;

class SearchPlaceRowClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;
    final Place place;

    SearchPlaceRowClickListener(BaseIxrivikSearch search, Place place) {
        this.search = search;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        search.returnPlace(place);
    }
}
