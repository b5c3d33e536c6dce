/*
 * Tests UmpConsentHelper against the UserMessagingPlatform on the test classpath, whose static
 * answer field picks how a consent request goes: success, form available, failure or no answer.
 * Each test starts from a new helper singleton and a cleared ReportCapture, and the request
 * callback's messages collect in completions. Outcomes are read from the callback, the result
 * listener, the module_gdpr_ump preferences, reports on the local server, and calls logged to the
 * game under the UnityPlayer tag.
 */
package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.common.common.UserApp;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import screw.pin.out.sort.puzzle.games.GameAct;
import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class UmpConsentHelperTest {
    private final List<String> completions = new ArrayList<>();
    private UmpConsentHelper helper;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start waits for its own marker report and then clears the list, so reports from earlier
        // tests are not counted.
        ReportCapture.start("{}");
        Field instance = UmpConsentHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static singleton gives each test a helper that holds no answer from
        // an earlier test.
        instance.set(null, null);
        helper = UmpConsentHelper.getInstance();
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    @After
    public void resetAnswer() {
        // Puts back the plain answer so the next test starts from SUCCESS.
        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.SUCCESS;
    }

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    /**
     * Idling afterwards runs the posted work, including the completion callback.
     */
    private void request(Context context) {
        helper.requestConsent(context, (code, status, msg) -> completions.add(msg));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The helper keeps ump_is_eur and ump_user_consent here for a later run.
     */
    private SharedPreferences stored() {
        return activity.getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherRequestShowsTheFormInTheEeaAndReportsItsResult() throws Exception {
        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.FORM_AVAILABLE;
        List<String> results = new ArrayList<>();
        helper.setResultListener(() -> results.add("result"));
        helper.requestConsent(activity, (code, status, msg) -> completions.add(msg));
        // Runs only the first posted task, so the consent string below is stored before the rest
        // of the flow runs.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The user answers the form, which stores the consent string.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "1011").apply();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("onConsentFormDismissed"), completions);
        assertEquals(List.of("result"), results);
        assertTrue(ReportCapture.gameHeard("isRequestLocationInEeaOrUnknownCallback(true)"));
        assertTrue(stored().getBoolean("ump_is_eur", false));
        assertTrue(stored().getBoolean("ump_user_consent", false));
        assertEquals("success", ReportCapture.awaitEvent("gdpr_ump_request_duration").get("result"));
        // One ump_show report with value 1 for the form shown by this request.
        assertEquals(1, ReportCapture.await("ump_show", "1", 1).size());
        // The launcher-side report carries the stored consent string, "1011", as its result.
        Map<String, String> result = ReportCapture.await("name", "launcher", 1).get(0);
        assertEquals("1011", result.get("result"));
    }

    @Test
    public void plainAnswerCompletesWithoutFormOrResultListener() throws Exception {
        List<String> results = new ArrayList<>();
        helper.setResultListener(() -> results.add("result"));
        request(activity);
        assertEquals(List.of("onConsentFormDismissed"), completions);
        assertTrue(results.isEmpty());
        assertFalse(helper.isEeaLocation(activity));
        // await polls up to 100 times with 50 ms waits, so this empty check costs about 5 s.
        assertEquals(0, ReportCapture.await("ump_show", "1", 1).size());
    }

    @Test
    public void failedUpdateSavesStateAndCompletesOnce() throws Exception {
        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.FAILURE;
        request(activity);
        assertEquals(List.of("onConsentInfoUpdateFailure"), completions);
        assertEquals("fail", ReportCapture.awaitEvent("gdpr_ump_request_duration").get("result"));
        // Even a failed update writes ump_is_eur and tells the game false.
        assertTrue(stored().contains("ump_is_eur"));
        assertTrue(ReportCapture.gameHeard("isRequestLocationInEeaOrUnknownCallback(false)"));
    }

    @Test
    public void noAnswerTimesOutAfterThreeSecondsAndALaterRequestCompletesAgain() {
        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.NO_ANSWER;
        request(activity);
        assertTrue(completions.isEmpty());
        // The timeout is read on Robolectric's clock, so idleFor advances 3 s to make it fire. It
        // fires once, with "Timeout".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("Timeout"), completions);

        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.SUCCESS;
        // A request after a timeout still completes normally.
        request(activity);
        assertEquals(List.of("Timeout", "onConsentFormDismissed"), completions);
    }

    @Test
    public void contextThatIsNotAnActivityCompletesAtOnce() {
        helper.requestConsent(UserApp.curApp(), (code, status, msg) -> completions.add(msg));
        // A non-Activity context completes synchronously, before any looper work.
        assertEquals(List.of("Activity 为空"), completions);
        // Idling 4 s, past the 3 s timeout, proves no second completion follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, completions.size());
    }

    @Test
    public void privacyOptionsFromTheGameStoreTheNewConsentAndKeepTheLocation() throws Exception {
        UserMessagingPlatform.answer = UserMessagingPlatform.Answer.FORM_AVAILABLE;
        request(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "0").apply();
        // Opening the privacy options reports ump_show 2 and a "game" result carrying the stored
        // string "0". That string turns consent off while the EEA location stays as it was.
        helper.showPrivacyOptions(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ReportCapture.await("ump_show", "2", 1).size());
        assertEquals("0", ReportCapture.await("name", "game", 1).get(0).get("result"));
        assertFalse(helper.hasUserConsent(activity));
        assertTrue(helper.isEeaLocation(activity));
        assertFalse(stored().getBoolean("ump_user_consent", true));
        assertTrue(stored().getBoolean("ump_is_eur", false));
    }

    @Test
    public void answersComeFromThisProcessElseFromWhatTheLastRunStored() {
        stored().edit().putBoolean("ump_is_eur", true).putBoolean("ump_user_consent", false).apply();
        assertTrue(helper.isEeaLocation(activity));
        assertFalse(helper.hasUserConsent(activity));
        // With a null context the answers fall back to not EEA and consented.
        assertFalse(helper.isEeaLocation(null));
        assertTrue(helper.hasUserConsent(null));

        // Once this process has its own SUCCESS answer, it overrides the stored one: not EEA,
        // consented.
        request(activity);
        assertFalse(helper.isEeaLocation(activity));
        assertTrue(helper.hasUserConsent(activity));
    }
}
