package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * One ad platform of an ad zone. adIdVals holds the platform's ids, comma-separated.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    public String adIdVals;
    public List<VirIds> admobPlatVirIds;
}
