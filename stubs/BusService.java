/*
 * Stand-in for the town-bus web service that the app's URL strings (src/main/res/values/strings.xml)
 * call. Run it from the project root with: java stubs/BusService.java
 * It serves on localhost:8095 the routes of stubs/routes.txt, filtered for each request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BusService {

    static final String[] FIELDS = {"bus_from", "bus_to", "bus_via", "bus_type", "bus_time"};

    /** Each route: number, from, to, via stops, type, time. */
    static final List<String[]> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/routes.txt"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                routes.add(line.split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8095), 0);
        server.createContext("/", BusService::answer);
        server.start();
        System.out.println("Bus service on http://localhost:8095/");
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String from = query.getOrDefault("b_from", "").toLowerCase();
        String to = query.getOrDefault("b_to", "").toLowerCase();
        String path = exchange.getRequestURI().getPath();
        Predicate<String[]> match;
        switch (path) {
            case "/town_bus_details": match = route -> true; break;
            case "/bus_numbers": match = route -> route[0].equalsIgnoreCase(from); break;
            case "/city_from_to_details": match = route -> stops(route).containsAll(List.of(from, to)); break;
            case "/location_base_bus": match = route -> stops(route).contains(from); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        StringBuilder json = new StringBuilder("{\"")
                .append(path.equals("/town_bus_details") ? "bus_list" : "town_bus_list").append("\":[");
        String separator = "";
        for (String[] route : routes) {
            if (match.test(route)) {
                json.append(separator).append('{');
                for (int i = 0; i < FIELDS.length; i++) {
                    json.append(i == 0 ? "" : ",").append('"').append(FIELDS[i]).append("\":\"")
                            .append(route[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                json.append('}');
                separator = ",";
            }
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The route's stops in lower case: from, every via stop, to. */
    static List<String> stops(String[] route) {
        List<String> stops = new ArrayList<>();
        stops.add(route[1].toLowerCase());
        for (String via : route[3].split(",")) {
            stops.add(via.trim().toLowerCase());
        }
        stops.add(route[2].toLowerCase());
        return stops;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
