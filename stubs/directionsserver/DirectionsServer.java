/*
 * Stand-in for the Google Directions web service: a small local HTTP server that
 * answers /maps/api/directions/json with two L-shaped alternative routes computed
 * from the requested origin and destination (distances, durations, turn
 * instructions and encoded polylines), so the app can be run and tested offline.
 */
package directionsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Binds an HTTP server on loopback, answers only the directions path, and builds each reply by
 * hand as a JSON string. Each of the two routes turns at one corner point, moving first along
 * latitude or first along longitude, so it has at most two straight steps. Lengths come from the
 * haversine formula, durations from a fixed 50 km/h.
 */
public final class DirectionsServer {
    private static final String PATH = "/maps/api/directions/json";
    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final double SPEED_M_PER_S = 50000.0 / 3600.0;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", DirectionsServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "directions-stub");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread inherits the daemon flag of the thread that calls start().
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = respond(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private static String respond(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        // Only origin and destination are read, and the key, mode and alternatives parameters are
        // ignored; the real service rejects a request without a valid key and returns alternative
        // routes only when alternatives=true.
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        double[] from = parseLatLng(params.get("origin"));
        double[] to = parseLatLng(params.get("destination"));
        if (from == null || to == null) {
            return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        if (same(from, to)) {
            return "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}";
        }
        return "{\"status\":\"OK\",\"routes\":[" + route(from, new double[] {to[0], from[1]}, to) + ","
                + route(from, new double[] {from[0], to[1]}, to) + "]}";
    }

    /**
     * Only a literal "lat,lng" pair is accepted, so an address or place name gives INVALID_REQUEST
     * here, unlike the real service, which geocodes it.
     */
    private static double[] parseLatLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double[] point = {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            return parts.length == 2 && Double.isFinite(point[0]) && Double.isFinite(point[1]) ? point : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String route(double[] from, double[] corner, double[] to) {
        double[][] points = {from, corner, to};
        List<String> headings = new ArrayList<>();
        StringBuilder steps = new StringBuilder();
        double totalMeters = 0;
        int[] previous = null;
        for (int i = 0; i < 2; i++) {
            double[] a = points[i];
            double[] b = points[i + 1];
            if (same(a, b)) {
                continue;
            }
            // Heading as a unit vector with x = east, y = north.
            int[] dir = {(int) Math.signum(b[1] - a[1]), (int) Math.signum(b[0] - a[0])};
            String heading = dir[1] > 0 ? "north" : dir[1] < 0 ? "south" : dir[0] > 0 ? "east" : "west";
            String html = "Head <b>" + heading + "</b>";
            String maneuver = "";
            if (previous != null) {
                String turn = previous[0] * dir[1] - previous[1] * dir[0] > 0 ? "left" : "right";
                html = "Turn <b>" + turn + "</b> to head <b>" + heading + "</b>";
                maneuver = ",\"maneuver\":\"turn-" + turn + "\"";
            }
            if (same(b, to)) {
                html += "<div style=\"font-size:0.9em\">Destination will be ahead</div>";
            }
            double meters = haversine(a, b);
            totalMeters += meters;
            previous = dir;
            headings.add(heading);
            // Distance and duration carry only a text field here, while the real service also
            // gives a numeric value in meters or seconds.
            steps.append(steps.length() == 0 ? "" : ",")
                    .append("{\"html_instructions\":").append(quote(html))
                    .append(",\"distance\":{\"text\":").append(quote(distanceText(meters)))
                    .append("},\"duration\":{\"text\":").append(quote(durationText(meters / SPEED_M_PER_S)))
                    .append("},\"polyline\":{\"points\":").append(quote(encode(a, b)))
                    .append("}").append(maneuver).append("}");
        }
        return "{\"summary\":" + quote(String.join(" then ", headings))
                + ",\"legs\":[{\"distance\":{\"text\":" + quote(distanceText(totalMeters))
                + "},\"duration\":{\"text\":" + quote(durationText(totalMeters / SPEED_M_PER_S))
                + "},\"start_address\":" + quote(from[0] + ", " + from[1])
                + ",\"end_address\":" + quote(to[0] + ", " + to[1])
                + ",\"steps\":[" + steps + "]}]}";
    }

    private static boolean same(double[] a, double[] b) {
        return a[0] == b[0] && a[1] == b[1];
    }

    private static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String distanceText(double meters) {
        long rounded = Math.round(meters);
        return rounded < 1000 ? rounded + " m" : String.format(Locale.US, "%.1f km", meters / 1000);
    }

    private static String durationText(double seconds) {
        long mins = Math.max(1, Math.round(seconds / 60));
        String minText = mins % 60 + (mins % 60 == 1 ? " min" : " mins");
        if (mins < 60) {
            return minText;
        }
        long hours = mins / 60;
        return hours + (hours == 1 ? " hour" : " hours") + (mins % 60 == 0 ? "" : " " + minText);
    }

    /** Google encoded-polyline format of a step's two end points. */
    private static String encode(double[] a, double[] b) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0;
        long prevLng = 0;
        for (double[] p : new double[][] {a, b}) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long delta : new long[] {lat - prevLat, lng - prevLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                }
                out.append((char) (v + 63));
            }
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
