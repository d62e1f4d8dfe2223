/*
 * Stands in for the news service (the string web_page_news, GET .../getNews?sParam&sVer&appId)
 * and the civic web page (the string url_civico), from data/news.csv and data/civico.html. getNews
 * answers the app's news, newest first, as [{"user":"...","status":"...","date":"..."}]
 * (sParam and sVer are accepted and not checked); an app without news gets [].
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;

class NewsEndpoint extends Endpoint {

    @Override
    protected void answer(HttpExchange exchange) throws Exception {
        if (exchange.getRequestURI().getPath().startsWith("/civico")) {
            send(exchange, 200, "text/html", data("civico.html"));
            return;
        }
        String appId = query(exchange).get("appId");
        StringBuilder body = new StringBuilder("[");
        for (String[] row : rows("news.csv")) {
            if (!row[0].equals(appId))
                continue;
            if (body.length() > 1)
                body.append(',');
            body.append("{\"user\":").append(json(row[1]))
                    .append(",\"status\":").append(json(row[2]))
                    .append(",\"date\":").append(json(row[3])).append('}');
        }
        send(exchange, 200, "application/json", body.append(']').toString());
    }
}
