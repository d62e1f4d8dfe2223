/*
 * Opens the map screen in place-adding mode for home, passing no existing place. It waits for the
 * result under 0x8703, the same code HomeAddClickListener uses.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

class SearchAddClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    SearchAddClickListener(BaseIxrivikSearch baseIxrivikSearch) {
        search = baseIxrivikSearch;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 10);
        intent.putExtra("ADD_PLACE", true);
        intent.putExtra("IS_HOME", true);
        search.startActivityForResult(intent, 0x8703);
    }
}
