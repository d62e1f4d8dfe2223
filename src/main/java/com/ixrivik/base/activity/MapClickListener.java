package com.ixrivik.base.activity;

import android.view.View;

/**
 * Forwards the click to selectMarkerPlace on the map activity.
 */
class MapClickListener implements View.OnClickListener {
    final BaseIxrivikMap map;

    MapClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void onClick(View view) {
        map.selectMarkerPlace();
    }
}
