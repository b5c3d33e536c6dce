// Stand-in for the Google Mobile Ads mediation ad configuration: a holder of the given values.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/**
 * Holds only the four values passed to its constructor and returns them unchanged, with no server
 * parameters, context or bid response, unlike the SDK class.
 */
public class MediationAdConfiguration {
    private final int taggedForChildDirectedTreatment;
    private final int taggedForUnderAgeTreatment;
    private final String maxAdContentRating;
    private final Bundle mediationExtras;

    public MediationAdConfiguration(int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment,
                                    String maxAdContentRating, Bundle mediationExtras) {
        this.taggedForChildDirectedTreatment = taggedForChildDirectedTreatment;
        this.taggedForUnderAgeTreatment = taggedForUnderAgeTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.mediationExtras = mediationExtras;
    }

    public int taggedForChildDirectedTreatment() {
        return taggedForChildDirectedTreatment;
    }

    public int taggedForUnderAgeTreatment() {
        return taggedForUnderAgeTreatment;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
