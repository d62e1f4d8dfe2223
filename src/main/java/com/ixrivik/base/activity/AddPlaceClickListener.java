/*
 * Starts the search screen's configured map activity for a result when clicked, passing TYPE 10
 * and ADD_PLACE true, so the reply arrives with request code 34565.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

class AddPlaceClickListener implements View.OnClickListener {

    final BaseIxrivikSearch search;

    AddPlaceClickListener(BaseIxrivikSearch search){
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        Intent addMain;
        addMain = new Intent(search, search.mapActivityClass);
        addMain.putExtra("TYPE", 10);
        addMain.putExtra("ADD_PLACE", true);
        search.startActivityForResult(addMain, 34565);
    }
}
