/*
 * Orders itineraries by ascending totalTime; a null totalTime throws NullPointerException.
 */
package app.helpers;

import java.util.Comparator;

final class RouteTimeComparator implements Comparator<Itinerary> {
   @Override
   public int compare(Itinerary itinerary1, Itinerary itinerary2) {
      return itinerary1.totalTime.compareTo(itinerary2.totalTime);
   }
}
