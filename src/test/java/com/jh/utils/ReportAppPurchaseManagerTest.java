/*
 * Checks ReportAppPurchaseManager's revenue reports through the events ReportCapture collects. A
 * revenue above its zone's filter is sent as an outlier with zero revenue, each network's
 * precision words become numbers, and each reported revenue adds to the running total. Every bean
 * carries platform 235 and zone adz1, with a class name and precision word chosen per case.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.config.PriceFilterConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class ReportAppPurchaseManagerTest {
    private final ReportAppPurchaseManager manager = ReportAppPurchaseManager.getInstance();

    @Before
    public void startServer() throws Exception {
        ReportCapture.start("{}");
    }

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    private static ReportAppPurchaseManager.AdsRevenueBean bean(double revenue, String className, String precision) {
        ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(revenue, 235, "adz1", className);
        bean.setPrecisionTypeStr(precision);
        return bean;
    }

    @Test
    public void admobRevenueBoundOutByItsZoneFilterGoesAsOutlier() throws Exception {
        HashMap<String, PriceFilterConfig> filters = new HashMap<>();
        // Only one zone filter is set, under "4", capping revenue at 0.5. The test expects it to
        // apply to a Video class name and not to a Banner one.
        filters.put("4", new PriceFilterConfig(0.5));
        // 0.8 is above 0.5, so the call returns false and the event carries revenue 0 with 0.8 as
        // the outlier. The package prefix is dropped from the class name.
        assertFalse(manager.canReportAdmobPurchase(bean(0.8, "com.x.ads.AdmobVideo", null), filters));
        Map<String, String> event = ReportCapture.awaitEvent("ads_revenue");
        assertEquals("0", event.get("revenue"));
        assertEquals("0.8", event.get("outlier"));
        assertEquals("AdmobVideo", event.get("ad_class_name"));

        assertTrue(manager.canReportAdmobPurchase(bean(0.8, "AdmobBanner", null), filters));
        assertTrue(manager.canReportAdmobPurchase(bean(0.4, "AdmobVideo", null), filters));
        // Three ads_revenue events so far: the outlier, the banner's 0.8 passed in full with no
        // outlier, and the video's 0.4 under the cap.
        List<Map<String, String>> events = ReportCapture.await("eventId", "ads_revenue", 3);
        assertEquals("0.8", events.get(1).get("revenue"));
        assertNull(events.get(1).get("outlier"));
    }

    @Test
    public void precisionWordsMapToNumbers() throws Exception {
        manager.reportMaxAppPurchase(bean(0.1, "Max", "exact"), true);
        manager.reportMaxAppPurchase(bean(0.1, "Max", "publisher_defined"), false);
        manager.reportTradplusAppPurchase(bean(0.1, "Tradplus", "estimated"));
        manager.reportIrsAppPurchase(bean(0.1, "ironsource", "BID"));
        manager.reportIrsAppPurchase(bean(0.1, "ironsource", "RATE"));
        List<Map<String, String>> events = ReportCapture.await("eventId", "ads_revenue", 5);
        assertEquals(5, events.size());
        // In call order: exact 3, publisher_defined 2, estimated 1, BID 3, RATE 2.
        String[] expected = {"3", "2", "1", "3", "2"};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], events.get(i).get("precision_type"));
        }
        // The Max report sent with false is expected to carry its revenue as the outlier.
        assertEquals("0.1", events.get(1).get("outlier"));
    }

    @Test
    public void runningRevenueGrowsByEachRevenueReported() throws Exception {
        ReportAppPurchaseManager.AdsRevenueBean adv = bean(0.25, null, null);
        adv.setRate(1.0);
        manager.reportAdvAppPurchaseIfCan(adv, true);
        manager.reportAdvAppPurchaseIfCan(adv, true);
        List<Map<String, String>> totals = ReportCapture.await("eventId", "ads_revenue_total", 2);
        double first = Double.parseDouble(totals.get(0).get("total_revenue"));
        double second = Double.parseDouble(totals.get(1).get("total_revenue"));
        // The total persists across tests, so only the step between two reports is checked, which
        // is 0.25 each time.
        assertEquals(0.25, second - first, 1e-6);
        assertEquals("USD", ReportCapture.awaitEvent("ads_revenue").get("currency"));
    }
}
