/*
 * Click handler that calls selectMarkerPlace on its BaseIxrivikMap for every click; the map
 * decides what gets selected.
 */
package com.ixrivik.base.activity;

import android.view.View;

class SelectLocationClickListener implements View.OnClickListener {
    final BaseIxrivikMap map;

    SelectLocationClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void onClick(View view) {
        map.selectMarkerPlace();
    }
}
