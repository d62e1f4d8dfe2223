/*
 * Opens the map screen in place-adding mode for work, passing no existing place. It waits for the
 * result under 0x8704, the same code WorkAddClickListener uses.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

class WorkSearchClickListener implements View.OnClickListener {
    final BaseIxrivikSearch search;

    WorkSearchClickListener(BaseIxrivikSearch baseIxrivikSearch) {
        search = baseIxrivikSearch;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(search, search.mapActivityClass);
        intent.putExtra("TYPE", 10);
        intent.putExtra("ADD_PLACE", true);
        intent.putExtra("IS_WORK", true);
        search.startActivityForResult(intent, 0x8704);
    }
}
