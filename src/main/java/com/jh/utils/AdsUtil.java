package com.jh.utils;

import com.jh.config.PriceFilterConfig;
import com.jh.configmanager.bHFu_2;

import java.util.HashMap;

public class AdsUtil {

    /**
     * The ad zone type from an ad class name, -1 when none matches.
     */
    public static int getAdzPlatByName(String name) {
        if (name.contains("Banner")) {
            return bHFu_2.ADS_TYPE_BANNER;
        } else if (name.contains("Inter")) {
            return bHFu_2.ADS_TYPE_INTERS;
        } else if (name.contains("Video")) {
            return bHFu_2.ADS_TYPE_VIDEO;
        } else if (name.contains("Splash")) {
            return bHFu_2.ADS_TYPE_SPLASH;
        } else if (name.contains("Native")) {
            return bHFu_2.ADS_TYPE_NATIVE;
        }
        return -1;
    }

    /**
     * False when the filter of that zone type, keyed by its number as text, bounds the revenue
     * out.
     */
    public static boolean canReportPurchase(double revenue, int adzType, HashMap<String, PriceFilterConfig> filterPrices) {
        PriceFilterConfig config = filterPrices.get(String.valueOf(adzType));
        return config == null || revenue <= config.maxPrice;
    }
}
