/*
 * Keeps the online parameters in one JSON object. updateOnlineConfig first loads the last stored
 * copy, then a background thread fetches the server's copy and, on success, replaces both the
 * object and the stored text. Until updateOnlineConfig runs, getParam sees an empty object, and a
 * failed fetch leaves the stored copy in place.
 */
package onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.utils.Logger;
import com.jh.sdk.bHFu_2;

import org.json.JSONObject;

/**
 * Holds the online parameters: those fetched last are kept in SharedPreferences, and each start
 * fetches them anew from the server.
 */
public class OnlineConfigAgent {
    private static final String TAG = "OnlineConfigAgent";
    private static final String PREFS_NAME = "online_config";
    private static final String PREFS_KEY = "params";
    private static OnlineConfigAgent instance;

    /**
     * volatile so that readers on other threads see the object the fetch thread swaps in. The
     * object is replaced whole, never edited.
     */
    private volatile JSONObject params = new JSONObject();

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    /**
     * Loads the stored parameters, then fetches the server's on a background thread.
     */
    public void updateOnlineConfig(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored text that can't be parsed falls back to an empty object through parse.
        params = parse(prefs.getString(PREFS_KEY, "{}"));
        final String url = bHFu_2.getServerUrl() + "/config";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String text = bHFu_2.httpGet(url);
                    params = new JSONObject(text);
                    // Stored only after the text has parsed, so bad server text never replaces the
                    // saved copy.
                    prefs.edit().putString(PREFS_KEY, text).apply();
                    Logger.LogD(TAG, "fetched " + params.length() + " params");
                } catch (Exception e) {
                    Logger.LogD(TAG, "fetch failed " + e);
                }
            }
        }).start();
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The parameter's value, "" when absent.
     */
    public static String getParam(String key) {
        return getInstance().params.optString(key, "");
    }

    public boolean isSwitchOn() {
        // True once any parameter has been loaded, whether stored or fetched.
        return params.length() > 0;
    }
}
