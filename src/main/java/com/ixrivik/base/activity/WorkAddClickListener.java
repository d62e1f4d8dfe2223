/*
 * Opens the map screen in place-adding mode for work, with TYPE 10 and the ADD_PLACE and IS_WORK
 * flags, and passes the stored work place so it can be changed.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

import com.ixrivik.objects.Place;

class WorkAddClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    WorkAddClickListener(BaseIxrivikSearch baseIxrivikSearch) {
        search = baseIxrivikSearch;
    }

    @Override
    public void onClick(View view) {
        Place place = search.userPrefs.getWorkPlace();
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 10);
        intent.putExtra("ADD_PLACE", true);
        intent.putExtra("IS_WORK", true);
        intent.putExtra("PLACE", place);
        // The result comes back to the search screen's onActivityResult under 0x8704, the same
        // code WorkSearchClickListener uses.
        search.startActivityForResult(intent, 0x8704);
    }
}
