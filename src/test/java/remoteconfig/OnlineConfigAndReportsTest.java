/*
 * Runs the online-parameter fetch and event reporting against ReportCapture's local server. fetch
 * asks OnlineConfigAgent to update and polls until c_appVer reads "1.10", then
 * RemoteConfigHelper's readers are checked. They are checked again after the agent singleton is
 * cleared while the server is down. Reports sent through four entry points are found on the server
 * by their parameters. A report to a stopped server is checked to fail with a ReportSever log line
 * rather than an exception.
 */
package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.common.UserApp;
import com.jh.sdk.RQ_2;
import com.jh.sdk.bHFu_2;

import core.EventReporter;
import onlineconfig.OnlineConfigAgent;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigAndReportsTest {

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    private static void fetch(Context context) throws InterruptedException {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        // Polls for up to about 5 s without failing, so a fetch that never lands shows up in the
        // asserts.
        ReportCapture.waitFor(() -> "1.10".equals(OnlineConfigAgent.getParam("c_appVer")));
    }

    @Test
    public void startFetchesTheServersParametersAndKeepsThemForAStartWithoutIt() throws Exception {
        ReportCapture.start("{\"c_appVer\":\"1.10\",\"ad_switch\":\"on\"}");
        UserApp app = UserApp.curApp();
        fetch(app);
        assertTrue(RemoteConfigHelper.isSwitchOn());
        assertEquals("on", RemoteConfigHelper.getParam("ad_switch", 0));
        assertEquals("", RemoteConfigHelper.getParam("ad_switch", 1));
        // These decrypt readers give back the value as served. A missing key gives "", not null.
        assertEquals("on", RemoteConfigHelper.decryptValue("ad_switch"));
        assertEquals("on", RemoteConfigHelper.decryptLegacy("ad_switch"));
        assertEquals("", RemoteConfigHelper.decrypt("absent"));
        assertEquals("on", RemoteConfigHelper.getParamIfVersionMatches(app, "ad_switch"));

        // A new process, started while the server is down.
        ReportCapture.stop();
        Field instance = OnlineConfigAgent.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes the next update start with no parameters in memory.
        instance.set(null, null);
        OnlineConfigAgent.getInstance().updateOnlineConfig(app);
        // With the server down, the value fetched earlier is still read.
        assertEquals("on", RemoteConfigHelper.getParam("ad_switch", 0));
    }

    @Test
    public void versionMismatchGivesEmpty() throws Exception {
        ReportCapture.start("{\"c_appVer\":\"1.1\",\"ad_switch\":\"on\"}");
        OnlineConfigAgent.getInstance().updateOnlineConfig(UserApp.curApp());
        ReportCapture.waitFor(() -> "1.1".equals(OnlineConfigAgent.getParam("c_appVer")));
        // "1.1" does not match as a string even though it equals "1.10" as a number, so the value
        // reads "".
        assertEquals("", RemoteConfigHelper.getParamIfVersionMatches(UserApp.curApp(), "ad_switch"));
    }

    @Test
    public void reportsReachTheServerWithEveryProperty() throws Exception {
        // Clears reports left from earlier tests.
        ReportCapture.start("{}");
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("name", "launcher");
        properties.put("score", 3);
        EventReporter.reportEvent("event_a", properties, 1);
        V.tNOMd_2.Jq("event_b", properties, 1);
        RQ_2.getInstance().reportEventSever(new HashMap<>(Map.of("eventId", "event_c", "a b", "x&y")));
        bHFu_2.getInstance().reportSever(bHFu_2.getInstance().getParam(new HashMap<>(Map.of("upType", 20))));

        Map<String, String> a = ReportCapture.awaitEvent("event_a");
        assertEquals("launcher", a.get("name"));
        // The integer 3 arrives as the string "3".
        assertEquals("3", a.get("score"));
        assertEquals("launcher", ReportCapture.awaitEvent("event_b").get("name"));
        // A key with a space and a value with "&" come back intact, so encoding and decoding
        // match.
        assertEquals("x&y", ReportCapture.awaitEvent("event_c").get("a b"));
        assertEquals(1, ReportCapture.await("upType", "20", 1).size());
    }

    @Test
    public void reportWithTheServerDownIsLostWithoutThrowing() throws Exception {
        // Stopped before sending, so the report cannot be delivered.
        ReportCapture.stop();
        EventReporter.reportEvent("lost", new HashMap<>(), 1);
        // Polls up to about 5 s, and the assert after it fails if the log line never appeared.
        ReportCapture.waitFor(OnlineConfigAndReportsTest::failureLogged);
        assertTrue(failureLogged());
    }

    /**
     * Scans the ReportSever log for a failure line that names eventId=lost.
     */
    private static boolean failureLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportSever")) {
            if (item.msg.startsWith("report failed") && item.msg.contains("eventId=lost")) {
                return true;
            }
        }
        return false;
    }
}
