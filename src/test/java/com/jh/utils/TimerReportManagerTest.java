/*
 * Checks TimerReportManager's time reports through ReportCapture. Switching report type reports
 * the stretch just ended under the old type. A timer reports type 3 every eight seconds, but only
 * while the app counts as in the foreground. The manager is a process-wide singleton, so its type
 * carries over from one test to the next.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.w_2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class TimerReportManagerTest {

    @Before
    public void startServer() throws Exception {
        ReportCapture.start("{}");
    }

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    /**
     * Writes w_2's startedCount by reflection; the tests use 1 for foreground and 0 for
     * background.
     */
    private static void setForeground(boolean foreground) throws Exception {
        Field count = w_2.class.getDeclaredField("startedCount");
        count.setAccessible(true);
        count.setInt(null, foreground ? 1 : 0);
    }

    @Test
    public void typeChangeReportsTheEndedStretchOfThePreviousTypeButNotTimeAtHome() throws Exception {
        TimerReportManager manager = TimerReportManager.getInstance();
        manager.changeReportType(2, false);
        // Each 1.1 s stretch is expected to report adsTime 1.
        Thread.sleep(1100);
        manager.changeReportType(4, true);
        Thread.sleep(1100);
        manager.changeReportType(3, false);
        manager.changeReportType(2, true);

        // The home stretch would be reported under type 2 as well.
        List<Map<String, String>> reports = ReportCapture.await("timeType", "2", 3);
        // Three were asked for above, so a third type-2 report would fail here.
        assertEquals(2, reports.size());
        for (Map<String, String> report : reports) {
            assertEquals("1", report.get("adsTime"));
            assertEquals("20", report.get("upType"));
            assertTrue(report.containsKey("error_msg"));
            assertTrue(report.containsKey("device_memory_size"));
            assertTrue(report.containsKey("day_of_week"));
            assertTrue(report.containsKey("life_first"));
        }
        assertEquals(1, ReportCapture.await("pkg", "screw.pin.out.sort.puzzle.games", 1).size());
    }

    @Test
    public void timerReportsEveryEightSecondsForLoginOnlyInTheForeground() throws Exception {
        setForeground(true);
        TimerReportManager.getInstance().changeReportType(3, false);
        Thread.sleep(8500);
        List<Map<String, String>> reports = ReportCapture.await("timeType", "3", 2);
        assertEquals(2, reports.size());
        // The first timer report covers the eight seconds.
        assertEquals("8", reports.get(0).get("adsTime"));

        setForeground(false);
        Thread.sleep(8000);
        // No new type-3 report arrives during eight seconds in the background.
        assertEquals(2, ReportCapture.await("timeType", "3", 3).size());
        // Moves the shared manager off type 3 before the next test.
        TimerReportManager.getInstance().changeReportType(2, true);
    }
}
