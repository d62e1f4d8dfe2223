/*
 * Stands in for the station-arrivals service (getArrivals of the host named by the string
 * urlServerRealTimePositionBus), from data/arrivals.csv: the buses coming to each station, with
 * how far they are at the first request. GET .../getArrivals?StationId=S (appId is accepted and
 * not checked) brings the station's buses one step nearer and answers where each is:
 * [{"RouteId":"131","Distance":800,"Stops":2}]: RouteId the route's code, Distance metres from the
 * station, Stops the stops it still makes before it, or -1 when it is diverted and -2 when it does
 * not stop there. A station without buses gets []; without StationId the answer is 400.
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ArrivalsEndpoint extends Endpoint {

    /** Metres a bus comes nearer per request (the app asks every 30 s). */
    static final int STEP_METRES = 250;
    /** Once a bus reaches the station, the route's next bus is this far out. */
    static final int HEADWAY_METRES = 3000;

    /** Requests answered so far, per station: the station's current step. */
    private final Map<String, Integer> steps = new ConcurrentHashMap<>();

    @Override
    protected void answer(HttpExchange exchange) throws Exception {
        String station = query(exchange).get("StationId");
        if (station == null || station.isEmpty()) {
            send(exchange, 400, "text/plain", "Falta StationId");
            return;
        }
        int step = steps.merge(station, 1, Integer::sum) - 1;
        StringBuilder body = new StringBuilder("[");
        for (String[] row : rows("arrivals.csv")) {
            if (!row[0].equals(station))
                continue;
            int distance = Integer.parseInt(row[2]) - step * STEP_METRES;
            while (distance <= 0)
                distance += HEADWAY_METRES;
            int spacing = Integer.parseInt(row[3]);
            int stops = spacing < 0 ? spacing : (distance + spacing - 1) / spacing;
            if (body.length() > 1)
                body.append(',');
            body.append("{\"RouteId\":").append(json(row[1]))
                    .append(",\"Distance\":").append(distance)
                    .append(",\"Stops\":").append(stops).append('}');
        }
        send(exchange, 200, "application/json", body.append(']').toString());
    }
}
