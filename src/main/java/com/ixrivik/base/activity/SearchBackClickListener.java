/*
 * Makes a tap on the attached view call the search screen's onBackPressed, the same as the back
 * key.
 */
package com.ixrivik.base.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchBackClickListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        search.onBackPressed();
    }
}
