/*
 * Stands in for the card-balance service (host servicios.siur.com.co), from data/card_balance.csv.
 * GET /saldo/ opens a session: a PHPSESSID cookie and the page's value in
 * <meta name="description" content="...">. GET /saldo/?r=...&tarjeta=N (the url_saldo of Remote
 * Config's defaults), sent with that Cookie and a Description header holding the page's value,
 * answers the card's balance and date as
 * [{"SALDO_FINAL":"$ ...","FECHA":"..."}], or [] for a card it doesn't know; without the session
 * it answers 403.
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CardBalanceEndpoint extends Endpoint {

    /** Open sessions: PHPSESSID to the page value handed out with it. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String card = query(exchange).get("tarjeta");
        if (path.equals("/saldo/") && card == null) {
            String session = token(13);
            String value = token(16);
            sessions.put(session, value);
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
            send(exchange, 200, "text/html", "<!DOCTYPE html>\n<html><head><title>Consulta de saldo</title>\n"
                    + "<meta name=\"description\" content=\"" + value + "\">\n</head>\n"
                    + "<body><form>Tarjeta: <input name=\"tarjeta\"></form></body></html>\n");
        } else if (path.equals("/saldo/")) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String session = cookie != null && cookie.startsWith("PHPSESSID=") ? cookie.substring(10) : "";
            String value = sessions.get(session);
            if (value == null || !value.equals(exchange.getRequestHeaders().getFirst("Description"))) {
                send(exchange, 403, "text/plain", "Sesion no valida");
                return;
            }
            StringBuilder body = new StringBuilder("[");
            for (String[] row : rows("card_balance.csv"))
                if (row[0].equals(card))
                    body.append("{\"SALDO_FINAL\":").append(json(row[1])).append(",\"FECHA\":").append(json(row[2])).append('}');
            send(exchange, 200, "application/json", body.append(']').toString());
        } else {
            send(exchange, 404, "text/plain", "No existe " + path);
        }
    }

    private String token(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++)
            out.append(letters.charAt(random.nextInt(letters.length())));
        return out.toString();
    }
}
