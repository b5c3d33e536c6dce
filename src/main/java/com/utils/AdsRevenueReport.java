/*
 * Keeps a running revenue sum. init loads it from the default SharedPreferences, and each report
 * adds the new revenue, stores the sum and sends both under ads_revenue_total. init must run
 * first, or the sum starts from zero and the next store overwrites the saved total.
 */
package com.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.common.UserApp;

import core.EventReporter;

import java.util.HashMap;

/**
 * The user's running ad revenue, kept in SharedPreferences and reported with each revenue.
 */
public class AdsRevenueReport {
    private static final String TOTAL_KEY = "ads_revenue_total";

    private float totalRevenue;

    public void init() {
        totalRevenue = prefs().getFloat(TOTAL_KEY, 0f);
    }

    public void reportAdsReveue(float revenue, int platId, String adzCode, String className, int precision) {
        totalRevenue += revenue;
        // apply writes in the background without waiting.
        prefs().edit().putFloat(TOTAL_KEY, totalRevenue).apply();
        HashMap<String, Object> param = new HashMap<>();
        param.put("revenue", revenue);
        param.put("total_revenue", totalRevenue);
        param.put("platId", platId);
        param.put("adzCode", adzCode);
        param.put("ad_class_name", className);
        param.put("precision_type", precision);
        EventReporter.reportEvent("ads_revenue_total", param, 1);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(UserApp.curApp());
    }
}
