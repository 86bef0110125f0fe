/*
 * Stand-in for the recordings site's share-detail server, which can't be reached here. On 127.0.0.1
 * it answers GET /api/recordings/<id>/share/detail, as application/json, with the share detail
 * ({user, recording, song}) of that recording from a data file (stubs/recordings.json), and 404 for
 * an id that the file doesn't hold. The app host and the tests start it and point
 * MyClipboardService.ShareDetailEndPoint at endPoint().
 */
package sharedetail;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareDetailServer {
    private static final Pattern DETAIL = Pattern.compile("/api/recordings/([^/]+)/share/detail");

    private final HttpServer server;

    public ShareDetailServer(Path dataFile) throws IOException {
        Iterable<JsonElement> details = JsonParser.parseString(Files.readString(dataFile)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Matcher matcher = DETAIL.matcher(exchange.getRequestURI().getPath());
            String wanted = matcher.matches() && "GET".equals(exchange.getRequestMethod()) ? matcher.group(1) : null;
            String found = null;
            for (JsonElement detail : details) {
                JsonElement id = detail.getAsJsonObject().getAsJsonObject("recording").get("id");
                if (id.getAsString().equals(wanted)) {
                    found = detail.toString();
                }
            }
            byte[] body = (found != null ? found : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found != null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The share-detail address, with %s for the recording id. */
    public String endPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/recordings/%s/share/detail";
    }

    public void stop() {
        server.stop(0);
    }
}
