package com.jh.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pool of IronSource loads that outlived their bid, keyed by ad zone type as text.
 */
public class IronSourceAdsInstance {
    private static final Map<String, IronSourceAds> ironSourceAdsMap = new ConcurrentHashMap<>();

    public static IronSourceAds getIronSourceAds(String key) {
        return ironSourceAdsMap.get(key);
    }

    public static void putIronSourceAds(String key, IronSourceAds ironSourceAds) {
        ironSourceAdsMap.put(key, ironSourceAds);
    }

    public static void removeIronSourceAds(String key) {
        ironSourceAdsMap.remove(key);
    }
}
