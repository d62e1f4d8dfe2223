/*
 * Stands in for the route-image pack download (the link Remote Config gives under
 * images_link_download, whose default res/xml/remote_config_defaults names): a zip built at each
 * request from the images in data/route_images, one <image>.png per route as the route table
 * names them. Any path under the prefix answers the same pack.
 */
package local.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class RouteImagesEndpoint extends Endpoint {

    @Override
    protected void answer(HttpExchange exchange) throws Exception {
        File[] images = dataFile("route_images").listFiles((dir, name) -> name.endsWith(".png"));
        if (images == null || images.length == 0) {
            send(exchange, 404, "text/plain", "Sin imágenes");
            return;
        }
        Arrays.sort(images);
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(pack)) {
            for (File image : images) {
                zip.putNextEntry(new ZipEntry(image.getName()));
                zip.write(Files.readAllBytes(image.toPath()));
                zip.closeEntry();
            }
        }
        byte[] body = pack.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
