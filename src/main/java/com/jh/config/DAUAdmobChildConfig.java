package com.jh.config;

/**
 * A child network placement of an ad zone, found by its IronSource instanceId. virId is its
 * placement id; bidding is 1 when the child network's bidding reports are sent.
 */
public class DAUAdmobChildConfig {
    public int bidding;
    public String platformId;
    public String adzPlat;
    public String virId;
    public String instanceId;
}
