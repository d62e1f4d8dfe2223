/*
 * Forwards a click on the attached view to the map activity's onBackPressed, so a tap acts like
 * the back key.
 */
package com.ixrivik.base.activity;

import android.view.View;

class BaseIxrivikMapBackClickListener implements View.OnClickListener {
    final BaseIxrivikMap map;

    BaseIxrivikMapBackClickListener(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onBackPressed();
    }
}
