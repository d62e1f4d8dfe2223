/*
 * Hands the place given at construction to the search screen's returnPlace when the attached view
 * is tapped.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.ixrivik.objects.Place;

class SearchPlaceClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;
    final Place place;

    SearchPlaceClickListener(BaseIxrivikSearch search, Place place) {
        this.search = search;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        search.returnPlace(place);
    }
}
