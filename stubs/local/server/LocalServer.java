/*
 * Stands in for the remote HTTP services the app calls (card balance; live bus positions, station
 * arrivals and news join here): one small server on this machine that answers every host the code
 * names, each endpoint from its own data file in stubs/local/server/data.
 *
 * Adding an endpoint: write a class extending Endpoint that answers from its data file, and add one
 * line in your area's block of routes() with the host and path prefix of the code's URL. The
 * server maps every route's host to itself in the hosts file named by -Djdk.net.hosts.file and puts
 * every host in its certificate, which it adds to the trust store named by -Djavax.net.ssl.trustStore
 * (both set in surefire's argLine), so the code's URLs stay as they are.
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {

    /** Set in the JVM once a server runs, whichever class loader started it. */
    private static final String RUNNING = "local.server.address";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private LocalServer() {
    }

    /** Every endpoint: the host and path prefix of the code's URL, and its handler. */
    static List<Route> routes() {
        List<Route> routes = new ArrayList<>();
        // area: card
        routes.add(new Route("servicios.siur.com.co", "/saldo/", new CardBalanceEndpoint()));
        // area: bus
        BusPositionEndpoint busPositions = new BusPositionEndpoint();
        routes.add(new Route("bus-tracking.example", "/services.asmx/getBusPosition", busPositions));
        routes.add(new Route("transit-service.example", "/services.asmx/getBusPosition", busPositions));
        // area: stops
        routes.add(new Route("bus-tracking.example", "/services.asmx/getArrivals", new ArrivalsEndpoint()));
        // area: news
        // area: settings
        routes.add(new Route("rutas-imagenes.example", "/imagenes/", new RouteImagesEndpoint()));
        return routes;
    }

    /**
     * Starts the server on ports 80 (http) and 443 (https) of a free loopback address, writes the
     * hosts file and trust store the JVM settings name, and returns that address. Runs once per JVM;
     * later calls return the running server's address.
     */
    public static synchronized String start() {
        String running = System.getProperty(RUNNING);
        if (running != null)
            return running;
        try {
            List<Route> routes = routes();
            TreeSet<String> hosts = new TreeSet<>();
            for (Route route : routes)
                hosts.add(route.host);
            SSLContext tls = serverTls(hosts);
            HttpHandler router = new Router(routes);
            Random random = new Random();
            for (int attempt = 0; ; attempt++) {
                // Any 127.x.y.z is this machine; a random one keeps parallel test runs apart.
                InetAddress address = InetAddress.getByAddress(new byte[] {
                        127, (byte) (1 + random.nextInt(254)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254)) });
                HttpServer http;
                HttpsServer https;
                try {
                    http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                } catch (BindException e) {
                    if (attempt < 20) continue;
                    throw e;
                }
                try {
                    https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                } catch (BindException e) {
                    http.stop(0);
                    if (attempt < 20) continue;
                    throw e;
                }
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                for (HttpServer server : new HttpServer[] { http, https }) {
                    server.createContext("/", router);
                    server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                        Thread thread = new Thread(runnable, "local-server");
                        thread.setDaemon(true);
                        return thread;
                    }));
                    server.start();
                }
                writeHosts(address.getHostAddress(), hosts);
                System.setProperty(RUNNING, address.getHostAddress());
                return address.getHostAddress();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Local server did not start", e);
        }
    }

    /** The hosts file named by jdk.net.hosts.file: every route's host at the server's address. */
    private static void writeHosts(String address, TreeSet<String> hosts) throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null)
            throw new IllegalStateException("Set -Djdk.net.hosts.file for the local server");
        StringBuilder text = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : hosts)
            text.append(address).append(' ').append(host).append('\n');
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A self-signed certificate for every route's host (made with the JDK's keytool, kept while the
     * hosts stay the same), copied into the trust store named by javax.net.ssl.trustStore.
     */
    private static SSLContext serverTls(TreeSet<String> hosts) throws Exception {
        String trustPath = System.getProperty("javax.net.ssl.trustStore");
        if (trustPath == null)
            throw new IllegalStateException("Set -Djavax.net.ssl.trustStore for the local server");
        File dir = new File(trustPath).getAbsoluteFile().getParentFile();
        dir.mkdirs();
        File keyFile = new File(dir, "server.p12");
        File hostsFile = new File(dir, "server.hosts");
        String hostList = String.join(",", hosts);
        if (!keyFile.exists() || !hostsFile.exists()
                || !new String(Files.readAllBytes(hostsFile.toPath()), StandardCharsets.UTF_8).equals(hostList)) {
            keyFile.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : hosts)
                san.append(",dns:").append(host);
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                    "-sigalg", "SHA256withRSA", "-validity", "3650", "-dname", "CN=local-server",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", keyFile.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            byte[] output = keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
            Files.write(hostsFile.toPath(), hostList.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, PASSWORD);
        }
        Certificate certificate = keys.getCertificate("server");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("local-server", certificate);
        try (OutputStream out = new FileOutputStream(trustPath)) {
            trust.store(out, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** One endpoint: requests to host whose path starts with prefix go to handler. */
    static final class Route {
        final String host;
        final String prefix;
        final HttpHandler handler;

        Route(String host, String prefix, HttpHandler handler) {
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    /** Hands each request to the route with the longest matching prefix for its Host. */
    private static final class Router implements HttpHandler {
        private final List<Route> routes;

        Router(List<Route> routes) {
            this.routes = routes;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":"))
                host = host.substring(0, host.indexOf(':'));
            String path = exchange.getRequestURI().getPath();
            Route best = null;
            for (Route route : routes)
                if (route.host.equalsIgnoreCase(host) && path.startsWith(route.prefix)
                        && (best == null || route.prefix.length() > best.prefix.length()))
                    best = route;
            if (best == null) {
                Endpoint.send(exchange, 404, "text/plain", "No endpoint for " + host + path);
                return;
            }
            best.handler.handle(exchange);
        }
    }
}
