// Stand-in for the ironSource SDK's impression data, made from the ad that was shown.
package com.ironsource.mediationsdk.impressionData;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class ImpressionData {
    private final AdInfo adInfo;
    private final String adUnit;

    /** adUnit is where the ad was shown: "interstitial" or "banner". */
    public ImpressionData(AdInfo adInfo, String adUnit) {
        this.adInfo = adInfo;
        this.adUnit = adUnit;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adInfo.getAdNetwork();
    }

    public double getRevenue() {
        return adInfo.getRevenue();
    }

    public String getPrecision() {
        return adInfo.getPrecision();
    }

    @Override
    public String toString() {
        return "adUnit:" + adUnit + ", " + adInfo;
    }
}
