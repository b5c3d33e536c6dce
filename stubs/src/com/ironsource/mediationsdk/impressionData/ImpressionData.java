// Stand-in for the ironSource SDK's impression data, made from the ad that was shown.
package com.ironsource.mediationsdk.impressionData;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final double revenue;
    private final String precision;

    /** adUnit is where the ad was shown: "interstitial" or "banner". */
    public ImpressionData(AdInfo adInfo, String adUnit) {
        this.adUnit = adUnit;
        this.adNetwork = adInfo.getAdNetwork();
        this.revenue = adInfo.getRevenue();
        this.precision = adInfo.getPrecision();
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getPrecision() {
        return precision;
    }

    @Override
    public String toString() {
        return "adUnit:" + adUnit + ", adNetwork:" + adNetwork + ", revenue:" + revenue + ", precision:" + precision;
    }
}
