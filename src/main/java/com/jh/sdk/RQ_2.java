package com.jh.sdk;

import java.util.HashMap;

/**
 * Sends event reports to the report server.
 */
public class RQ_2 {
    private static RQ_2 instance;

    public static synchronized RQ_2 getInstance() {
        if (instance == null) {
            instance = new RQ_2();
        }
        return instance;
    }

    public void reportEventSever(HashMap<String, Object> param) {
        bHFu_2.getInstance().reportSever(bHFu_2.getInstance().getParam(param));
    }

    /**
     * The game's values for an ad zone. The game supplies none here.
     */
    public HashMap<String, Object> getGameValueParam(String adzCode) {
        return new HashMap<>();
    }
}
