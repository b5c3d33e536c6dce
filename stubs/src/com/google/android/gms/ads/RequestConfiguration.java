// Stand-in for the Google Mobile Ads request configuration: its builder only keeps the values it is given.
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static class Builder {
        private int tagForChildDirectedTreatment;
        private int tagForUnderAgeOfConsent;
        private String maxAdContentRating;

        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }
    }
}
