package app.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixrivik.objects.TransportData;

/**
 * Clickable span attached by buildTrayectLink over the destination name. Tapping it opens the
 * station activity with appId and the station's travel id, subtitle and icon URL as extras, and
 * the link is drawn without an underline.
 */
class TrayectLinkSpan extends ClickableSpan {

   final RouteLeg route;
   final Context context;
   final int appId;
   final TransportData station;


   TrayectLinkSpan(RouteLeg route, Context context, int appId, TransportData station) {
      super();
      this.route = route;
      this.context = context;
      this.appId = appId;
      this.station = station;
   }

   @Override
   public void onClick(View textView) {

      // The activity class is resolved by name only when the link is tapped, so it only needs to
      // exist at runtime.
      Class<?> stationActivity = null;
      try {
         stationActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
      Intent goStation = new Intent(context, stationActivity);
      goStation.putExtra("APP_ID", appId);
      // station is dereferenced here; buildTrayectLink adds this span only when sqlHelper returned
      // a station.
      goStation.putExtra("ESTACION_ID", station.getTravelId());
      goStation.putExtra("ESTACION_NAME", station.getSubtitle());
      goStation.putExtra("ESTACION_ADDRESS", station.getIconUrl());
      context.startActivity(goStation);

   }

   @Override
   public void updateDrawState(TextPaint ds) {// override updateDrawState
      // super sets the link colour and underline from the paint; the underline is then removed.
      super.updateDrawState(ds);
      ds.setUnderlineText(false); // set to false to remove underline
   }


}
