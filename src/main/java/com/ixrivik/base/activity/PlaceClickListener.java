/*
 * Click handler bound to one Place at construction; every click passes that same place to
 * returnPlace on the search screen.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.ixrivik.objects.Place;

class PlaceClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;
    final Place place;

    PlaceClickListener(BaseIxrivikSearch baseIxrivikSearch, Place place) {
        search = baseIxrivikSearch;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        search.returnPlace(place);
    }
}
