package com.jh.report;

import core.EventReporter;

import java.util.HashMap;

/**
 * Keeps the bid prices of each child placement and reports its impression prices with them.
 */
public class IronsourceReportManager {
    private static IronsourceReportManager instance;

    private final HashMap<String, HashMap<String, Object>> biddingPrices = new HashMap<>();

    public static synchronized IronsourceReportManager getInstance() {
        if (instance == null) {
            instance = new IronsourceReportManager();
        }
        return instance;
    }

    public synchronized void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        HashMap<String, Object> prices = new HashMap<>();
        prices.put("adPrice", adPrice);
        prices.put("losePrice", losePrice);
        prices.put("losePlat", losePlat);
        biddingPrices.put(pid, prices);
    }

    /**
     * Sends "irs_adv_price" with pid, price, extra and the bid prices saved for pid.
     */
    public synchronized void reportPrice(String pid, String price, String extra) {
        HashMap<String, Object> map = new HashMap<>(biddingPrices.getOrDefault(pid, new HashMap<>()));
        map.put("pid", pid);
        map.put("price", price);
        map.put("extra", extra);
        EventReporter.reportEvent("irs_adv_price", map, 1);
    }
}
