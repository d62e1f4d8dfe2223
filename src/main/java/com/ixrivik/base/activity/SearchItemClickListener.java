/*
 * Returns the tapped favorite through returnPlace. The click position indexes favPlaces directly,
 * so the list must show favPlaces in that same order.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixrivik.objects.Place;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final BaseIxrivikSearch search;

    SearchItemClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.returnPlace((Place) search.favPlaces.get(position));
    }
}
