/*
 * Closing the origin panel hides it and resets the chosen trip on the map: station ids go back to
 * 0, and locations and places go to null.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.RelativeLayout;

class OriginCloseClickListener implements View.OnClickListener {

    final BaseIxrivikMap map;
    final RelativeLayout layout;

    OriginCloseClickListener(BaseIxrivikMap map, RelativeLayout layout){
        this.map = map;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        map.originStationId = 0;
        map.originLocation = null;
        map.destinationStationId = 0;
        map.destinationLocation = null;
        map.originPlace = null;
        map.destinationPlace = null;
        // The start marker is removed from the map only if one exists; the field is cleared either
        // way.
        if(map.startMarker != null)
            map.startMarker.remove();
        map.startMarker = null;
    }
}
