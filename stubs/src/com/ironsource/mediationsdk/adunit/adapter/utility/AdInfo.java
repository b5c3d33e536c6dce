// Stand-in for the ironSource SDK's ad info: a holder of the given values.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Carries only the six fields given to its public constructor, so revenue and network are whatever
 * the caller passes rather than values from a served ad.
 */
public class AdInfo {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final String instanceId;
    private final double revenue;
    private final String precision;

    public AdInfo(String adUnit, String adNetwork, String instanceName, String instanceId, double revenue, String precision) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.revenue = revenue;
        this.precision = precision;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getPrecision() {
        return precision;
    }

    @Override
    public String toString() {
        return "adUnit:" + adUnit + ", adNetwork:" + adNetwork + ", instanceName:" + instanceName
                + ", instanceId:" + instanceId + ", revenue:" + revenue + ", precision:" + precision;
    }
}
