/*
 * Exercises the IronSource C2S interstitial and banner adapters on a live GameAct. Each test
 * resets the process-wide SDK and init-manager state and sets IronSource.servedAd to choose what
 * the next load returns. It builds a zone whose single child maps instance 77 to placement
 * admob-pid and runs posted work on the main looper. It then checks the core-listener calls,
 * recorded in order by method name, and the events ReportCapture collected. Cases cover an auction
 * won by IronSource, one won by a child network, failures, the pool that keeps a timed-out
 * request's ad, and banner show and clear.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gson.config.bean.local.VirIds;
import screw.pin.out.sort.puzzle.games.GameAct;
import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class IronsourceAdaptersTest {
    /**
     * Listener method names in call order, shared by both proxies.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    // Each core listener call is heard by its method's name.
    private final DAUInterstitialCoreListener interListener = listener(DAUInterstitialCoreListener.class);
    private final DAUBannerCoreListener bannerListener = listener(DAUBannerCoreListener.class);

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> heard.add(method.getName())));
    }

    @Before
    public void setUp() throws Exception {
        ReportCapture.start("{}");
        // The SDK and the init manager are process-wide: each test starts them anew.
        Field manager = IronsourceInitManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // A list field is emptied in place, and any other field is set to null.
        for (String name : new String[] {"impressionListeners", "readyInterstitial"}) {
            Field field = IronSource.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof List) {
                ((List<?>) field.get(null)).clear();
            } else {
                field.set(null, null);
            }
        }
        // Drops a request pooled under key "1" by an earlier test.
        IronSourceAdsInstance.removeIronSourceAds("1");
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    /**
     * servedAd is static, so clearing it keeps one test's fill out of the next.
     */
    @After
    public void serveNothing() {
        IronSource.servedAd = null;
    }

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    /**
     * Runs every task queued on the main looper; the listener calls are expected only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the zone one bidding child whose instanceId 77 and virId admob-pid match the VirIds in
     * plat, so a win on instance 77 maps back to admob-pid. adzCode becomes "zone" plus the type,
     * e.g. zone1.
     */
    private static <C extends DAUAdzBaseConfig> C zone(C config, int adzType) {
        DAUAdmobChildConfig child = new DAUAdmobChildConfig();
        child.instanceId = "77";
        child.virId = "admob-pid";
        child.platformId = "1";
        child.adzPlat = "2";
        child.bidding = 1;
        config.adzType = adzType;
        config.adzCode = "zone" + adzType;
        config.admobChildConfigs = List.of(child);
        return config;
    }

    /**
     * adIdVals holds the app key and the C2S instance id, separated by a comma. With only the key,
     * startRequestAd returns false.
     */
    private static DAUAdPlatDistribConfig plat(String adIdVals) {
        DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
        plat.platId = 235;
        plat.adIdVals = adIdVals;
        plat.admobPlatVirIds = List.of(new VirIds("1", "2", "admob-pid"));
        return plat;
    }

    private IronsourceC2SInterstitialAdapter inter() {
        return new IronsourceC2SInterstitialAdapter(activity, zone(new DAUInterstitialConfig(), 1), plat("appKey,c2s1"), interListener);
    }

    @Test
    public void interstitialWonByIronsourceLoadsAndShowsWithItsReports() throws Exception {
        // IronSource itself wins at 0.0025 with precision BID.
        IronSource.servedAd = new AdInfo("interstitial", "ironsource", "bidding", "c2s1", 0.0025, "BID");
        IronsourceC2SInterstitialAdapter adapter = inter();
        assertTrue(adapter.startRequestAd());
        idle();
        assertEquals(List.of("onReceiveAdSuccess"), heard);
        // The winning price becomes the ad's price, and IronSource's own win turns canReportData
        // on.
        assertEquals(0.0025, adapter.getAdPrice(), 0);
        assertTrue(adapter.canReportData);
        assertEquals("admob-pid", ReportCapture.awaitEvent("bid_price_request").get("adIdVals"));
        assertEquals("0.0025", ReportCapture.awaitEvent("union_bid_request_success").get("price"));
        assertEquals("235", ReportCapture.awaitEvent("union_bid_request").get("platId"));

        adapter.startShowAd();
        idle();
        // The expected sequence has the close right after the show.
        assertEquals(List.of("onReceiveAdSuccess", "onShowAd", "onCloseAd"), heard);
        // The 1 in the game callback is the zone's adzType. The 2500 below is 0.0025 times a
        // million, and BID is expected to report as precision 3.
        assertTrue(ReportCapture.gameHeard("ecpmCallBack(1,0.0025)"));
        assertEquals("2500", ReportCapture.awaitEvent("adv_price").get("price"));
        assertEquals("2500", ReportCapture.awaitEvent("union_adv_price").get("price"));
        Map<String, String> revenue = ReportCapture.awaitEvent("ads_revenue");
        assertEquals("0.0025", revenue.get("revenue"));
        assertEquals("3", revenue.get("precision_type"));
    }

    @Test
    public void interstitialWonByAChildNetworkReportsAgainstItsPlacement() throws Exception {
        // A child network wins on instance 77, so reports go against placement admob-pid and the
        // adapter's own data report stays off.
        IronSource.servedAd = new AdInfo("interstitial", "AdMob", "admob", "77", 0.001, "RATE");
        IronsourceC2SInterstitialAdapter adapter = inter();
        adapter.startRequestAd();
        idle();
        assertEquals(List.of("onReceiveAdSuccess"), heard);
        assertFalse(adapter.canReportData);
        assertTrue(adapter.canReportBidding);
        assertEquals("admob-pid", adapter.getExtraReportParameter().get("adIdVals"));
        // pPlatId is the platId set in plat.
        assertEquals(235, adapter.getExtraReportParameter().get("pPlatId"));

        adapter.startShowAd();
        idle();
        Map<String, String> price = ReportCapture.awaitEvent("irs_adv_price");
        assertEquals("admob-pid", price.get("pid"));
        // 1000 is the winning 0.001 times a million, and RATE is expected to report as precision
        // 2.
        assertEquals("1000", price.get("price"));
        assertEquals("2", ReportCapture.awaitEvent("ads_revenue").get("precision_type"));
    }

    @Test
    public void interstitialFailsWithoutFillOrRevenueOrIds() {
        // Fails at once with no listener call, because adIdVals lacks the instance id.
        assertFalse(new IronsourceC2SInterstitialAdapter(activity, zone(new DAUInterstitialConfig(), 1), plat("appKey"), interListener).startRequestAd());
        inter().startRequestAd();
        idle();
        // A fill with zero revenue also fails, so together with the unfilled load above there are
        // two failure calls.
        IronSource.servedAd = new AdInfo("interstitial", "ironsource", "bidding", "c2s1", 0, "BID");
        inter().startRequestAd();
        idle();
        assertEquals(List.of("onReceiveAdFailed", "onReceiveAdFailed"), heard);
    }

    @Test
    public void timedOutRequestIsPooledAndItsReadyAdServesTheNextRequest() throws Exception {
        IronSource.servedAd = new AdInfo("interstitial", "ironsource", "bidding", "c2s1", 0.002, "BID");
        IronsourceC2SInterstitialAdapter first = inter();
        first.startRequestAd();
        // Runs only the first posted task, so the request is still in flight when the C2S timeout
        // fires.
        shadowOf(Looper.getMainLooper()).runOneTask();
        first.requestC2STimeOut();
        assertTrue(first.isRequestingC2SInstanceAds());
        idle();
        // After the timeout the request ends without any listener call, and its late ad goes to
        // the pool instead.
        assertFalse(first.isRequestingC2SInstanceAds());
        assertTrue(heard.isEmpty());

        IronSource.servedAd = null;
        IronsourceC2SInterstitialAdapter next = inter();
        next.startRequestAd();
        // The new request has taken the pooled entry at once, even though nothing is served now.
        assertNull(IronSourceAdsInstance.getIronSourceAds("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("onReceiveAdSuccess"), heard);
        next.startShowAd();
        idle();
        // Showing the pooled ad reports ad_timeout_show with code 200.
        assertEquals("200", ReportCapture.awaitEvent("ad_timeout_show").get("code"));
    }

    @Test
    public void pooledRequestWithoutAnswerLeavesThePoolAfterFiftySeconds() {
        // A pooled request that never answers still counts as requesting at 49 s and is dropped
        // from the pool at 50 s.
        IronSourceAdsInstance.putIronSourceAds("1", new IronSourceAds("1", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertTrue(inter().isRequestingC2SInstanceAds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(IronSourceAdsInstance.getIronSourceAds("1"));
    }

    @Test
    public void bannerStartsIronsourceFirstThenLoadsShowsAndClears() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        IronsourceC2SBannerAdapter adapter = new IronsourceC2SBannerAdapter(root, activity, zone(new DAUBannerConfig(), 0), plat("appKey,c2s1"), bannerListener);
        // The first request only starts the SDK and returns false. The next one, with nothing
        // served, is accepted and then fails.
        assertFalse(adapter.startRequestAd());
        idle();
        assertTrue(adapter.startRequestAd());
        idle();
        assertEquals(List.of("onReceiveAdFailed"), heard);

        IronSource.servedAd = new AdInfo("banner", "ironsource", "bidding", "c2s1", 0.003, "BID");
        IronSourceBannerLayout failed = IronsourceInitManager.getInstance().getBannerInstance();
        assertTrue(adapter.startRequestAd());
        idle();
        IronSourceBannerLayout banner = IronsourceInitManager.getInstance().getBannerInstance();
        // Each request is expected to build a new banner layout.
        assertTrue(banner != failed);
        assertEquals(List.of("onReceiveAdFailed", "onReceiveAdSuccess"), heard);
        assertEquals(0.003, adapter.getAdPrice(), 0);

        // Giving the banner another parent first checks that showing moves it into root.
        new FrameLayout(activity).addView(banner);
        adapter.startShowAd();
        idle();
        assertSame(root, banner.getParent());
        assertEquals(List.of("onReceiveAdFailed", "onReceiveAdSuccess", "onShowAd"), heard);
        assertEquals("3000", ReportCapture.awaitEvent("adv_price").get("price"));
        // The banner zone's type 0 and 0.003 times a million, which is 3000, appear in the
        // reports.
        assertTrue(ReportCapture.gameHeard("ecpmCallBack(0,0.003)"));

        // Clearing removes the banner from root.
        adapter.onFinishClearCache();
        assertEquals(0, root.getChildCount());
    }
}
