/*
 * Integer codes 0 to 4 for the ad zone types, the values that DAUAdzBaseConfig.adzType holds.
 */
package com.jh.configmanager;

/**
 * Ad zone types.
 */
public class bHFu_2 {
    public static final int ADS_TYPE_BANNER = 0;
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_SPLASH = 2;
    public static final int ADS_TYPE_NATIVE = 3;
    public static final int ADS_TYPE_VIDEO = 4;
}
