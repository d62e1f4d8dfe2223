/*
 * Represents one leg of an itinerary: travel on lineId from stopId to stationId over stopCount
 * stops, where lineId above zero marks a ride. resolveLineName, resolveHeadsign, resolveStopCount
 * and computeDistance query StationDatabase only while their value is still empty or zero.
 * computeTravelTime and computeDistanceFromLocations always overwrite. The build methods turn a
 * leg into views and styled text, attaching StationLinkSpan or TrayectLinkSpan links that carry
 * this leg and the looked-up station.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import app.resources2.StringRes;
import app.ixrivik.sync.StationDatabase;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;

public class RouteLeg {
   private int lineId;
   private String lineName;
   private String headsign;
   public int stopId;
   public int stationId;
   public int stopCount;
   public int distance = 0;
   private double speedFactor;
   public Double travelTime = 0.0;


   /**
    * Leaves lineName empty and distance 0, so resolveLineName and computeDistance will query the
    * database for them.
    */
   public RouteLeg(int lineId, String headsign, int stopId, int stationId,
                   int stopCount, double speedFactor) {
      this.lineId = lineId;
      this.lineName = "";
      this.headsign = headsign;
      this.stopId = stopId;
      this.stationId = stationId;
      this.stopCount = stopCount;
      this.travelTime = 0.0;
      this.speedFactor = speedFactor;
   }


   public RouteLeg(int lineId, String lineName, String headsign, int stopId, int stationId,
                   int stopCount, int distance, double speedFactor) {
      this.lineId = lineId;
      this.lineName = lineName;
      this.headsign = headsign;
      this.stopId = stopId;
      this.stationId = stationId;
      this.stopCount = stopCount;
      this.distance = distance;
      this.travelTime = 0.0;
      this.speedFactor = speedFactor;
   }

   /**
    * Same as the eight-argument form, but distance keeps its initial value 0.
    */
   public RouteLeg(int lineId, String lineName, String headsign,
                   int stopId, int stationId, int stopCount, double speedFactor) {
      this.lineId = lineId;
      this.lineName = lineName;
      this.headsign = headsign;
      this.stopId = stopId;
      this.stationId = stationId;
      this.stopCount = stopCount;
      this.travelTime = 0.0;
      this.speedFactor = speedFactor;
   }

   public int getDistance() {
      return distance;
   }

   public int getStationId() {
      return stationId;
   }

   /**
    * Database travel time plus 0.5 per stop; for example, a database value of 12 with 6 stops
    * gives 15. Itinerary.sortByTime calls this only when travelTime is not positive.
    */
   public void computeTravelTime(StationDatabase sqlHelper) {
      travelTime = 0.0;
      travelTime = sqlHelper.travelTime(lineId, getStationId(), getStopId(), speedFactor);
      travelTime += getStopCount() / 2.0;
   }

   public int getLineId() {
      return lineId;
   }

   public String getLineName() {
      return lineName;
   }

   public int getStopCount() {
      return stopCount;
   }

   public double getTravelTime() {
      return travelTime;
   }

   public void setStationId(int endStationId) {
      this.stationId = endStationId;
   }

   public void setStopId(int endStopId) {
      this.stopId = endStopId;
   }

   public TransportData getStation(StationDatabase sqlHelper) {
      return sqlHelper.getStation(stationId);
   }

   public void setStationAndTravelTime(int endStationId, double endTravelTime) {
      this.stationId = endStationId;
      this.travelTime = endTravelTime;
   }


   /**
    * lineName must be non-null; only an empty name triggers the lookup.
    */
   public void resolveLineName(StationDatabase sqlHelper) {
      if (lineName.length() == 0) {
         lineName = sqlHelper.getLineNameById(getLineId());
      }
   }

   public int getStopId() {
      return stopId;
   }

   /**
    * Non-positive input is clamped, so 0 and -3 both store 1.0.
    */
   public void setTravelTime(double d) {
      if (d > 0.0) {
         travelTime = d;
      } else {
         travelTime = 1.0;
      }
   }

   /**
    * Fills only a zero count: ride legs ask the database, and any other leg gets 1.
    */
   public void resolveStopCount(StationDatabase sqlHelper, int endStopId, int endStationId, int startStopId) {
      if (stopCount == 0) {
         if (getLineId() > 0) {
            stopCount = sqlHelper.countStops(endStopId, endStationId, startStopId);
         } else {
            stopCount = 1;
         }
      }
   }

   public void resolveHeadsign(StationDatabase sqlHelper) {
      if (headsign.length() == 0) {
         headsign = sqlHelper.getHeadsignById(getLineId());
      }
   }

   /**
    * Fills only a zero distance. Ride legs get segmentDistance, lineId -1 gets stopCountBetween,
    * and any other id gets 1. The argument order differs from resolveStopCount's.
    */
   public void computeDistance(StationDatabase sqlHelper, int endStopId, int startStopId, int endStationId) {
      if (distance == 0) {


         if (getLineId() > 0) {
            distance = sqlHelper.segmentDistance(endStopId, startStopId, endStationId);
         } else if (getLineId() == -1) {

            distance = sqlHelper.stopCountBetween(endStopId, startStopId, endStationId);
         } else distance = 1;
      }
   }

   /**
    * Overwrites distance on every call, and stop coordinates from the database take precedence
    * over the passed fallbacks. Location.distanceTo gives metres, so 1234 m becomes round(123.4)+1
    * = 124. If either point is still missing, distance becomes 0.
    */
   public void computeDistanceFromLocations(StationDatabase sqlHelper, int startStopId, int endStopId, Location endLocation, Location startLocation) {
      Location endLoc = sqlHelper.getStopLocation(endStopId);
      Location startLoc = sqlHelper.getStopLocation(startStopId);
      if(endLoc == null){
         endLoc = endLocation;
      }

      if(startLoc == null){
         startLoc = startLocation;
      }

      if (endLoc != null && startLoc != null) {

         distance =  Math.round(endLoc.distanceTo(startLoc) / 10) + 1;

      } else {
         distance = 0;
      }
   }

   public StopViewHolder buildStopView(Context context, RouteDetails routeDetails, int transport_id) {
      StopViewHolder holder = new StopViewHolder(context);
      holder.busNameLabel.setText(routeDetails.getTitle());
      GradientDrawable dr = new GradientDrawable();
      dr.setShape(GradientDrawable.RECTANGLE);
      // getColor must be a colour string that parseColor accepts, or it throws
      // IllegalArgumentException.
      dr.setColor(Color.parseColor(routeDetails.getColor()));
      dr.setStroke(2, Color.parseColor(routeDetails.getColor()));
      dr.setCornerRadius(10);


      // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
         holder.card.setBackgroundDrawable(dr);
      } else {
         holder.card.setBackground(dr);
      }

      // The wagon label is hidden unless the platform is non-null and non-empty.
      if (routeDetails.getPlatform() != null && !routeDetails.getPlatform().isEmpty()) {
         holder.wagonLabel.setText(context.getString(StringRes.vagon) + " " + routeDetails.getPlatform());
         holder.wagonLabel.setVisibility(View.VISIBLE);
      } else {
         holder.wagonLabel.setText("");
         holder.wagonLabel.setVisibility(View.GONE);
      }
      // For transport_id other than 4, the subtitle is split on » and the second piece is shown
      // untrimmed, so "A » B" shows " B". For 4 it is split on - and the first two pieces go on
      // separate lines, so "North - South" becomes North and South. A subtitle without the
      // separator is shown whole.
      if (transport_id != 4) {
         String[] text = routeDetails.getSubtitle().split("»");
         if (text.length > 1) {
            holder.routeLabel.setText(text[1]);
         } else {
            holder.routeLabel.setText(routeDetails.getSubtitle());
         }
      } else {
         String[] text = routeDetails.getSubtitle().split("-");
         if (text.length > 1) {
            holder.routeLabel.setText(text[0].trim() + "\n" + text[1].trim());
         } else {
            holder.routeLabel.setText(routeDetails.getSubtitle());
         }
      }
      return holder;

   }

   /**
    * When time is not positive, minutes are estimated as round(distance × walkFactor) + 1;
    * distance 10 with factor 0.8 gives 9. A positive time is used as given.
    */
   public String buildWalkText(Context context, StationDatabase sqlHelper, double distance, boolean first, int time, String transportLabel) {
      String walkText;
      String toStation = sqlHelper.getStationName(stationId);
      int timeInMin;
      if (time <= 0) {
         timeInMin = (int) Math.round(distance * sqlHelper.walkFactor(stopId, stationId)) + 1;
      } else timeInMin = time;

      walkText = context.getString(StringRes.route_walk) + " (" + context.getString(StringRes.route_approx) + " " + String.valueOf(timeInMin) + " min) " + context.getString(StringRes.route_to).toLowerCase() + "\n" + toStation;

      // Every step but the first gets a trailing route_then line.
      if (!first)
         walkText += "\n" + context.getString(StringRes.route_then);

      return walkText;
   }

   public String buildEndText(Context context, StationDatabase sqlHelper) {
      String endText = sqlHelper.getStationName(stationId)
            + "\n" + context.getString(StringRes.route_end_trayect);

      return endText;
   }

   public SpannableString buildStationLink(Context context, StationDatabase sqlHelper, int last_route) {
      RouteLeg route = this;
      String dummyLegText = context.getString(StringRes.route_leaves) + " XXX YYY";


      String[] routeText = sqlHelper.formatRoute(dummyLegText, last_route, this.lineId, false, false, 0);
      String fullText = routeText[0];

      // Requires an integer resource named appID in the app package; getIdentifier returns 0 when
      // it is missing, and getInteger then throws Resources.NotFoundException.
      int resId = context.getResources().getIdentifier("appID", "integer", context.getPackageName());
      int appId = context.getResources().getInteger(resId);// retrieve int value
      TransportData station = sqlHelper.getStation(last_route);
      SpannableString legDescription = new SpannableString(fullText);
      StationLinkSpan stationLink = new StationLinkSpan(route, context, appId, station);

      // Without a station no spans are added and the plain text is returned. The link, bold and
      // accent colour all cover the first occurrence of the station subtitle, which fullText must
      // contain.
      if (station != null) {
         legDescription.setSpan(stationLink, fullText.indexOf(station.getSubtitle()),
               fullText.indexOf(station.getSubtitle()) + station.getSubtitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         legDescription.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
               fullText.indexOf(station.getSubtitle()), fullText.indexOf(station.getSubtitle())
                     + station.getSubtitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         legDescription.setSpan(new ForegroundColorSpan(AppHelper.getAccentColor(context)),
               fullText.indexOf(station.getSubtitle()), fullText.indexOf(station.getSubtitle())
                     + station.getSubtitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      }

      return legDescription;


   }

   public SpannableString buildTrayectLink(Context context, StationDatabase sqlHelper, int last_route, boolean lastStretch) {
      RouteLeg route = this;
      int resId = context.getResources().getIdentifier("appID", "integer", context.getPackageName());
      int appId = context.getResources().getInteger(resId);// retrieve int value
      TransportData station = sqlHelper.getStation(last_route);
      String dummyLegText = context.getString(StringRes.route_until) + " " + "XXX ZZZ YYY\n" + context.getString(StringRes.route_end_trayect);
      String[] routeText = sqlHelper.formatRoute(dummyLegText, last_route, this.lineId, true, lastStretch, 0);
      String fullText = routeText[0];

      String textToLinkPartial = context.getString(StringRes.route_until) + " ";
      // The end index is taken before " ZZZ" is removed; the removal starts at that index, so
      // earlier text keeps its positions. The start assumes fullText still begins with route_until
      // and a space. Example: if route_until were Until and fullText were Until Foo ZZZ Bar, the
      // span runs from 6 to 9 and covers Foo in Until Foo Bar.
      int textToLinkEnd = fullText.indexOf("ZZZ") - 1;

      fullText = fullText.replace(" ZZZ", "");
      SpannableString toReturn = new SpannableString(fullText);
      TrayectLinkSpan stationLink = new TrayectLinkSpan(route, context, appId, station);

      if (station != null) {
         toReturn.setSpan(stationLink, textToLinkPartial.length(),
               textToLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         toReturn.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
               textToLinkPartial.length(), textToLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         toReturn.setSpan(new ForegroundColorSpan(AppHelper.getAccentColor(context)),
               textToLinkPartial.length(), textToLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      }

      return toReturn;


   }

}
