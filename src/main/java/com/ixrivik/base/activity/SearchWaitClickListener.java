/*
 * Starts a location request in the search screen when the attached view is tapped.
 */
package com.ixrivik.base.activity;

import android.view.View;

class SearchWaitClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchWaitClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        search.requestLocation();
    }
}
