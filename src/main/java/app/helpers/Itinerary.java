/*
 * Models a candidate route as an ordered list of RouteLeg. The constructor totals stops and
 * distance over legs whose lineId is above zero. sortByTime fills missing leg travel times from
 * StationDatabase, computes totalTime for each itinerary and sorts them ascending. The remove and
 * recompute methods change the legs list in place and refresh the cached totals.
 */
package app.helpers;

import android.content.Context;

import app.resources2.StringRes;
import app.ixrivik.sync.StationDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class Itinerary {
   public ArrayList<RouteLeg> legs;
   public Integer totalStops;
   public Integer totalDistance;

   private boolean expanded = false;
   public Double totalTime;
   private double extraTime;
   private double waitTime;
   private boolean selected = false;

   public Itinerary(ArrayList<RouteLeg> legs) {
      this.legs = legs;
      this.totalStops = computeTotalStops();
      this.totalDistance = computeTotalDistance();
      this.totalTime = 0.0;
      this.extraTime = 0.0;
      this.waitTime = 0.0;
   }

   private int computeTotalDistance() {
      int tn = 0;
      for (RouteLeg leg : legs) {
         if (leg.getLineId() > 0) {

            tn += leg.getDistance();
         }
      }
      return tn;
   }

   private int computeTotalStops() {
      int tn = 0;
      for (RouteLeg leg : legs) {
         if (leg.getLineId() > 0) {

            tn += leg.getStopCount();
         }
      }
      return tn;
   }

   /**
    * Sums the travelTime of every leg. It adds 7 for each leg beyond the first that is not a walk,
    * then adds any positive extra and wait time. Example: walk 5, ride 20, ride 15 gives walkCount
    * 1 and busCount 3-1-1=1, so the total is 40+7=47.
    */
   private double computeTotalTime() {
      int walkCount = 0;
      double tn = 0.0;

      for (RouteLeg leg : legs) {
         if (leg.getLineId() <= 0) {
            walkCount += 1;// for walk legs
         }
         tn += leg.getTravelTime();
      }
      int busCount = legs.size() - 1 - walkCount;

      // When every leg is a walk, busCount goes negative (one walk leg gives -1), and this guard
      // keeps the penalty from subtracting.
      if (busCount > 0) {
         tn += busCount * 7; // add 7 minutes per counted leg
      }

      if (this.extraTime > 0.0) {
         tn += this.extraTime;
      }
      if (this.waitTime > 0.0) {
         tn += this.waitTime;
      }
      return tn;
   }

   public void setSelected(boolean bool) {
      selected = bool;
   }

   public void setExpanded(boolean bool) {
      expanded = bool;
   }

   public boolean isSelected() {
      return selected;
   }


   public int getFirstLineId() {
      // Throws IndexOutOfBoundsException when legs is empty, as getLastLineId does.
      return legs.get(0).getLineId();
   }

   /**
    * Returns the stopId of the first leg with lineId zero or more, or 0 if there is none.
    */
   public int getFirstBoardStopId() {
      int rn = 0;
      for (RouteLeg leg : legs) {
         if (leg.getLineId() >= 0) {
            rn = leg.getStopId();
            break;
         }
      }
      return rn;
   }

   /**
    * Reads only the first leg; an empty list yields 0.
    */
   public int getOriginStopId() {
      int rn = 0;
      for (RouteLeg leg : legs) {
         rn = leg.getStopId();
         break;
      }
      return rn;
   }

   public int getLastLineId() {
      return legs.get(legs.size() - 1).getLineId();
   }

   /**
    * Keeps overwriting, so the result is the stationId of the last leg with lineId zero or more,
    * or 0.
    */
   public int getLastStationId() {
      int rn = 0;
      for (RouteLeg leg : legs) {
         if (leg.getLineId() >= 0) {
            rn = leg.getStationId();
         }
      }
      return rn;
   }

   public int getDestinationStationId() {
      int rn = 0;
      for (RouteLeg leg : legs) {
         rn = leg.getStationId();
      }
      return rn;
   }


   public ArrayList<RouteLeg> getLegs() {
      return legs;
   }

   public Integer getTotalStops() {
      return totalStops;
   }

   public double getTotalTime() {
      return totalTime;
   }

   public double getExtraTime() {
      return extraTime;
   }


   /**
    * Counts ride legs, not stops: two or fewer rides count as simple.
    */
   public boolean isSimple() {
      int tStops = 0;
      for (RouteLeg leg : legs) {
         if (leg.getLineId() > 0) {
            tStops += 1;
         }
      }
      return tStops <= 2;
   }

   /**
    * Unlike the constructor, these sum over every leg, walks included.
    */
   public void recomputeTotalDistance() {
      int tn = 0;
      for (RouteLeg leg : legs) {
         tn += leg.getDistance();
      }
      this.totalDistance = tn;
   }

   public void recomputeTotalStops() {
      int tn = 0;
      for (RouteLeg leg : legs) {
         tn += leg.getStopCount();
      }
      this.totalStops = tn;
   }

   public void setWaitTime(double waitTime) {
      this.waitTime = waitTime;
   }

   public void setExtraTime(double extraTime) {
      this.extraTime = extraTime;
   }

   /**
    * Removes only the first leg, and only if its lineId is negative; an empty list throws. Stops
    * are recounted, but totalDistance keeps its old value.
    */
   public void removeLeadingWalk() {
      if (legs.get(0).getLineId() < 0) {
         legs.remove(0);
      }
      this.totalStops = computeTotalStops();
   }

   public void removeTrailingWalk() {
      if (legs.get(legs.size() - 1).getLineId() < 0) {
         legs.remove(legs.size() - 1);
      }
      this.totalStops = computeTotalStops();
   }

   public String describe(Context context) {
      String retText;
      String stopCount = context.getString(StringRes.route_stops) + ": <b>" + this.getTotalStops() + "</b>";
      // Total time is rounded to whole minutes, so 47.5 shows as 48. Both parts carry <b> tags for
      // HTML rendering.
      String appxText = context.getString(StringRes.route_approx) + ": <b>" + (int) Math.round(this.getTotalTime()) + "</b> min";

      retText = stopCount + "; " + appxText;
      return retText;
   }

   /**
    * Legs whose travelTime is zero or negative are filled from the database before totals are
    * computed, so RouteTimeComparator always sees a non-null totalTime. The list is sorted in
    * place and the same list is returned.
    */
   public static ArrayList<Itinerary> sortByTime(Context context, StationDatabase sqlite, int appId, double original_walk, ArrayList<Itinerary> itineraries) {
      for (Itinerary it : itineraries) {
         for (RouteLeg leg : it.legs) {
            if (leg.getTravelTime() <= 0.0) leg.computeTravelTime(sqlite);
         }
         it.totalTime = it.computeTotalTime();
      }
      // ascending by total time
      Collections.sort(itineraries, new RouteTimeComparator());
      return itineraries;
   }

}
