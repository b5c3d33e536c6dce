/*
 * Holds one shared, mutable switch for ad testing, off by default.
 */
package com.jh.utils;

public class AdsTestUtils {
    private static final AdsTestUtils instance = new AdsTestUtils();

    public boolean isOpenAdsTest = false;

    public static AdsTestUtils getInstance() {
        return instance;
    }
}
