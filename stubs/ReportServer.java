// Stand-in for the app's report and online-parameter server, which can't be had here.
// Run: java stubs/ReportServer.java [port] [params.json]   (defaults: 8765, stubs/online-params.json)
// GET /config answers the key/values of the JSON file; every other request is a report, printed
// with its path and decoded parameters.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

public class ReportServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path params = Path.of(args.length > 1 ? args[1] : "stubs/online-params.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            if (path.equals("/config")) {
                body = Files.readAllBytes(params);
                System.out.println("config sent from " + params);
            } else {
                System.out.println("report " + path + " " + decode(exchange.getRequestURI().getRawQuery()));
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("listening on 127.0.0.1:" + port);
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> values = new TreeMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
