package testutil;

import com.jh.sdk.bHFu_2;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The report server as the tests see it: on the app's server address, it answers the online
 * parameters it is given and keeps each report it receives.
 */
public class ReportCapture {
    private static HttpServer server;
    private static final List<Map<String, String>> reports = new ArrayList<>();
    private static volatile String config = "{}";

    /**
     * Starts it if it is not running, and waits out the reports that the app sent before.
     */
    public static synchronized void start(String configJson) throws Exception {
        config = configJson;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", exchange -> {
                byte[] body = new byte[0];
                if (exchange.getRequestURI().getPath().equals("/config")) {
                    body = config.getBytes(StandardCharsets.UTF_8);
                } else {
                    Map<String, String> report = new HashMap<>();
                    for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                        String[] kv = pair.split("=", 2);
                        report.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    }
                    synchronized (ReportCapture.class) {
                        reports.add(report);
                        ReportCapture.class.notifyAll();
                    }
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        // The app sends its reports in order, so once this one is here, the earlier ones are too.
        String marker = String.valueOf(System.nanoTime());
        bHFu_2.getInstance().reportSever(bHFu_2.getServerUrl() + "/report?marker=" + marker);
        await("marker", marker, 1);
        reports.clear();
    }

    // Not synchronized: stopping waits for a report in progress, which takes the lock.
    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Waits up to 5 s for the reports whose key has that value, and returns those received.
     */
    public static synchronized List<Map<String, String>> await(String key, String value, int count) throws InterruptedException {
        List<Map<String, String>> found = new ArrayList<>();
        // Counted in waits: the clock the app's code reads is Robolectric's, which stands still.
        for (int waits = 0; ; waits++) {
            found.clear();
            for (Map<String, String> report : reports) {
                if (value.equals(report.get(key))) {
                    found.add(report);
                }
            }
            if (found.size() >= count || waits == 100) {
                return found;
            }
            ReportCapture.class.wait(50);
        }
    }

    /**
     * Waits up to 5 s for the condition, such as a fetch done on another thread.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int waits = 0; waits < 250 && !condition.getAsBoolean(); waits++) {
            Thread.sleep(20);
        }
    }

    public static Map<String, String> awaitEvent(String eventId) throws InterruptedException {
        List<Map<String, String>> found = await("eventId", eventId, 1);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Whether the game was sent this call, such as "ecpmCallBack(1,0.5)", through the engine's log.
     */
    public static boolean gameHeard(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.contains(call)) {
                return true;
            }
        }
        return false;
    }
}
