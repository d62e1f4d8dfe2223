/*
 * Stands in for the live bus-position service (getBusPosition of the hosts named by the string
 * urlServerRealTimePositionBus and by the map screen), from data/bus_positions.csv: the stops with
 * their coordinates, each route's stops in riding order, and its buses with their first step.
 * GET .../getBusPosition?RouteId=R (appId, sParam and sVer are accepted and not checked) moves the
 * route's buses one step on and answers where each is:
 * {"services":[{"VEH_ID":4101,"CURRENT_STOP_ID":"500400","PREVIOUS_STOP_ID":"500100",
 * "LATITUDE":3.43,"LONGITUDE":-76.542,"DELAY":20}]}: CURRENT_STOP_ID the stop it is at or last
 * left, PREVIOUS_STOP_ID the one before (absent at the first stop), DELAY the seconds since the
 * route's positions were last reported. An unknown route has no buses;
 * without RouteId the answer is 400.
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class BusPositionEndpoint extends Endpoint {

    /** Requests answered so far, per route: the route's current step. */
    private final Map<String, Integer> steps = new ConcurrentHashMap<>();
    /** When each route's positions were last reported, for DELAY (seconds since then). */
    private final Map<String, Long> reported = new ConcurrentHashMap<>();

    @Override
    protected void answer(HttpExchange exchange) throws Exception {
        String route = query(exchange).get("RouteId");
        if (route == null || route.isEmpty()) {
            send(exchange, 400, "text/plain", "Falta RouteId");
            return;
        }
        int step = steps.merge(route, 1, Integer::sum) - 1;
        Long last = reported.put(route, System.currentTimeMillis());
        long delay = last == null ? 0 : (System.currentTimeMillis() - last) / 1000;
        Map<String, double[]> stops = new HashMap<>();
        String[] routeStops = null;
        List<String[]> buses = new ArrayList<>();
        for (String[] row : rows("bus_positions.csv")) {
            if (row[0].equals("stop"))
                stops.put(row[1], new double[] { Double.parseDouble(row[2]), Double.parseDouble(row[3]) });
            else if (row[0].equals("route") && row[1].equals(route))
                routeStops = row[2].split(",");
            else if (row[0].equals("bus") && row[1].equals(route))
                buses.add(row);
        }
        StringBuilder body = new StringBuilder("{\"services\":[");
        if (routeStops != null) {
            // Half-stop positions along the route: 0 at the first stop ... 2(n-1) at the last.
            int positions = 2 * (routeStops.length - 1) + 1;
            for (int i = 0; i < buses.size(); i++) {
                int position = (Integer.parseInt(buses.get(i)[3]) + step) % positions;
                int stop = position / 2;
                double[] at = stops.get(routeStops[stop]);
                double latitude = at[0], longitude = at[1];
                if (position % 2 == 1) {
                    double[] next = stops.get(routeStops[stop + 1]);
                    latitude = (at[0] + next[0]) / 2;
                    longitude = (at[1] + next[1]) / 2;
                }
                if (i > 0)
                    body.append(',');
                body.append("{\"VEH_ID\":").append(buses.get(i)[2])
                        .append(",\"CURRENT_STOP_ID\":").append(json(routeStops[stop]));
                if (stop > 0)
                    body.append(",\"PREVIOUS_STOP_ID\":").append(json(routeStops[stop - 1]));
                body.append(String.format(Locale.ROOT, ",\"LATITUDE\":%.6f,\"LONGITUDE\":%.6f,\"DELAY\":%d}",
                        latitude, longitude, delay));
            }
        }
        send(exchange, 200, "application/json", body.append("]}").toString());
    }
}
