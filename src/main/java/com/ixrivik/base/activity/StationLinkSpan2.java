/*
 * Clickable text span on the route screen that opens BaseIxrivikStation for one TransportData
 * station. It passes the app id, travel id, subtitle and icon URL as extras. updateDrawState keeps
 * ClickableSpan's link styling but turns off the underline.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixrivik.objects.TransportData;

class StationLinkSpan2 extends ClickableSpan {
    final BaseIxrivikRoute route;
    final TransportData station;

    StationLinkSpan2(BaseIxrivikRoute route, TransportData station) {
        this.route = route;
        this.station = station;
    }

    @Override
    public void onClick(View widget) {
        Class<?> _stationActivityClass = null;
        try {
            // The class is looked up by name, so this string must match the BaseIxrivikStation
            // class name.
            _stationActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        // The route activity serves as Context, so the station screen opens on top of it.
        Intent stationIntent = new Intent(route, _stationActivityClass);
        stationIntent.putExtra("APP_ID", route.appId);
        // Key mapping the station screen reads: getTravelId goes under ESTACION_ID, getSubtitle
        // under ESTACION_NAME and getIconUrl under ESTACION_ADDRESS.
        stationIntent.putExtra("ESTACION_ID", station.getTravelId());
        stationIntent.putExtra("ESTACION_NAME", station.getSubtitle());
        stationIntent.putExtra("ESTACION_ADDRESS", station.getIconUrl());
        route.startActivity(stationIntent);

    }

    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        // super sets the link color and underline; the next line turns only the underline back
        // off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // set to false to remove underline
    }
}
