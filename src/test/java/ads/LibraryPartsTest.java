/*
 * Checks two library pieces under Robolectric. AdRequestFactory, a singleton, turns a mediation
 * configuration into a request that carries its extras for AdMobAdapter, and it applies the
 * configuration's child, under-age and content-rating tags to the MobileAds request configuration.
 * Two callback objects are also run, and one of them clears a shared flag.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.inmobi.media.ResultEvent;
import com.inmobi.media.SyncStateHolder;
import com.vungle.ads.internal.util.SuspendableTimerAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void adRequestCarriesTheMediationExtrasAndAppliesTheTags() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        // The tags 1 and 0 and the rating G are what the assertions below expect back from
        // MobileAds.
        MediationAdConfiguration configuration = new MediationAdConfiguration(1, 0, "G", extras);
        assertSame(AdRequestFactory.getInstance(), AdRequestFactory.getInstance());
        AdRequest request = AdRequestFactory.getInstance().buildAdRequest(configuration);
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        RequestConfiguration applied = MobileAds.getRequestConfiguration();
        assertEquals(1, applied.getTagForChildDirectedTreatment());
        assertEquals(0, applied.getTagForUnderAgeOfConsent());
        assertEquals("G", applied.getMaxAdContentRating());
    }

    @Test
    public void kotlinCallbacks() {
        // Only has to run without throwing.
        SuspendableTimerAction.INSTANCE.invoke();
        // Set first so that the callback has something to clear.
        SyncStateHolder.flag.set(true);
        SyncStateHolder.FlagResetCallback.instance.invoke(new ResultEvent());
        assertFalse(SyncStateHolder.flag.get());
    }
}
