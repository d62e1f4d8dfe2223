package com.ixrivik.base.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixrivik.objects.TransportData;

/**
 * A clickable station name in route text. A tap opens BaseIxrivikStation with the app id and the
 * station's id, name and address as extras.
 */
class RouteStationSpan extends ClickableSpan {
  final TransportData station;

  final BaseIxrivikRoute route;

  RouteStationSpan(BaseIxrivikRoute route, TransportData station) {
    this.route = route;
    this.station = station;
  }

  @Override
  public void onClick(View widget) {
    Class Station = null;
    try {
      Station = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(this.route, Station);
    intent.putExtra("APP_ID", this.route.appId);
    intent.putExtra("ESTACION_ID", this.station.getTravelId());
    intent.putExtra("ESTACION_NAME", this.station.getSubtitle());
    intent.putExtra("ESTACION_ADDRESS", this.station.getIconUrl());
    this.route.startActivity(intent);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // super applies the link colour; only the underline is removed.
    ds.setUnderlineText(false);
  }
}
