/*
 * Clickable text span for one stop on the route screen that opens the station activity, loaded by
 * class name, with the stop's travel id and subtitle plus its getIconUrl value as
 * ESTACION_ADDRESS.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.annotation.NonNull;
import com.ixrivik.objects.TransportData;

class StationLinkSpan extends ClickableSpan {

    final TransportData stop;
    final BaseIxrivikRoute route;

    StationLinkSpan(BaseIxrivikRoute route, TransportData stop){
        super();
        this.route = route;
        this.stop = stop;
    }

    @Override
    public void onClick(@NonNull View v) {
        Class stationClass = null;
        try {
            // The class is resolved by its full name at runtime; a failed lookup is only printed.
            stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent station = new Intent(route, stationClass);
        station.putExtra("APP_ID", route.appId);
        station.putExtra("ESTACION_ID", stop.getTravelId());
        station.putExtra("ESTACION_NAME", stop.getSubtitle());
        station.putExtra("ESTACION_ADDRESS", stop.getIconUrl());
        route.startActivity(station);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The default link drawing is kept, but the underline is turned off.
        ds.setUnderlineText(false);
    }
}
