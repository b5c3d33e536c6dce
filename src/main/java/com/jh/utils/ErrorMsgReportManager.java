/*
 * Keeps one latest message per ad zone code in a JSON object, shared through a lazily made
 * singleton. A new message for the same code replaces the old one.
 */
package com.jh.utils;

import org.json.JSONObject;

/**
 * Keeps the latest error of each ad zone, for the time reports.
 */
public class ErrorMsgReportManager {
    private static ErrorMsgReportManager instance;

    private final JSONObject errors = new JSONObject();

    public static synchronized ErrorMsgReportManager getInstance() {
        if (instance == null) {
            instance = new ErrorMsgReportManager();
        }
        return instance;
    }

    public synchronized void saveErrorMsg(String adzCode, String msg) {
        try {
            errors.put(adzCode, msg);
        } catch (Exception e) {
            DAULogger.LogDByDebug("saveErrorMsg " + e);
        }
    }

    /**
     * Gives "{}" while nothing is saved.
     */
    public synchronized String getErrorMsgJson() {
        return errors.toString();
    }
}
