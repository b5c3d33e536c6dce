/*
 * Builds GET URLs of the form server/report?k=v&... from a parameter map and sends them on one
 * background thread, logging failures instead of throwing. RQ_2 uses getParam and reportSever
 * together, while httpGet does the blocking fetch and can also be called on its own.
 */
package com.jh.sdk;

import com.common.common.UserApp;
import com.common.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import resources.ResourceHelper;

/**
 * Builds report URLs against the report server and sends them.
 */
public class bHFu_2 {
    private static final String TAG = "ReportSever";
    private static bHFu_2 instance;

    // One thread keeps the reports in the order they were made.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized bHFu_2 getInstance() {
        if (instance == null) {
            instance = new bHFu_2();
        }
        return instance;
    }

    /**
     * The report server's address, a setting shipped as the string resource report_server.
     */
    public static String getServerUrl() {
        // Read on each call through UserApp.curApp(), so the application must already be created.
        return UserApp.curApp().getString(ResourceHelper.getIdentifier("string", "report_server"));
    }

    public String getParam(HashMap<String, Object> param) {
        StringBuilder url = new StringBuilder(getServerUrl()).append("/report?");
        try {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                // An & goes only between pairs, never right after the ?. For example, {a=1, b="x
                // y"} gives report?a=1&b=x+y, with pairs in HashMap order.
                if (url.charAt(url.length() - 1) != '?') {
                    url.append('&');
                }
                // Keys and values are both URL-encoded, and a null value becomes the text "null"
                // through String.valueOf.
                url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this branch is not expected to run.
            Logger.LogD(TAG, "encode " + e);
        }
        return url.toString();
    }

    public void reportSever(final String url) {
        Logger.LogD(TAG, "report " + url);
        // Returns at once; the GET runs later on the single worker, so reports go out one at a
        // time in call order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    httpGet(url);
                } catch (Exception e) {
                    // The error is logged with its URL, and the report is not retried.
                    Logger.LogD(TAG, "report failed " + e + " " + url);
                }
            }
        });
    }

    /**
     * An HTTP GET of the url: the body's text, or an IOException when the server does not answer
     * with it.
     */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each give up with an IOException after 5 seconds.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // getInputStream throws for status codes of 400 and up, so only a success body is read.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not above zero.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when reading fails, so the connection is always released.
            connection.disconnect();
        }
    }
}
