/*
 * Builds AdMob ad requests from a mediation ad configuration through a lazily created shared
 * factory. buildAdRequest copies the child-directed, under-age and maximum content rating tags
 * into a request configuration and applies it globally through MobileAds.setRequestConfiguration.
 * That global setting also covers other requests made after it, not only the one returned. The
 * mediation extras are then attached as AdMobAdapter network extras on a new AdRequest.
 */
package ads;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public class AdRequestFactory {
    private static AdRequestFactory instance;
    private static final Object lock = new Object();

    public static AdRequestFactory getInstance() {
        // Creation happens under the lock, so concurrent first calls share one instance.
        synchronized(lock) {
            if (instance == null) {
                instance = new AdRequestFactory();
            }
        }

        return instance;
    }

    public AdRequest buildAdRequest(MediationAdConfiguration mediationAdConfiguration) {
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTagForChildDirectedTreatment(mediationAdConfiguration.taggedForChildDirectedTreatment());
        configurationBuilder.setTagForUnderAgeOfConsent(mediationAdConfiguration.taggedForUnderAgeTreatment());
        configurationBuilder.setMaxAdContentRating(mediationAdConfiguration.getMaxAdContentRating());
        // This must run before the request is built; it replaces the process-wide configuration
        // rather than attaching to this request.
        MobileAds.setRequestConfiguration(configurationBuilder.build());
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, mediationAdConfiguration.getMediationExtras());
        return builder.build();
    }


}
