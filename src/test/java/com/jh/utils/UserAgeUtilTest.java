/*
 * Drives UserAgeUtil under Robolectric. It opens the age dialog on a GameAct, types ages into the
 * latest AlertDialog, and records each ShowCallBack answer as "isAgeHid,isShow" in the answers
 * list. Other tests check that no dialog opens in ads test mode or for a context that is not an
 * activity. They also fetch child_directed_return from ReportCapture's server before reading it
 * back.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.common.common.UserApp;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import onlineconfig.OnlineConfigAgent;
import screw.pin.out.sort.puzzle.games.GameAct;
import testutil.ReportCapture;

@RunWith(RobolectricTestRunner.class)
public class UserAgeUtilTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each answer in call order, so answers.get(n) is the (n+1)th answer given.
     */
    private final UserAgeUtil.ShowCallBack callBack = (isAgeHid, isShow) -> answers.add(isAgeHid + "," + isShow);

    @AfterClass
    public static void stopServer() {
        ReportCapture.stop();
    }

    /**
     * Types the age into the dialog's only view and presses the positive button. It then idles the
     * main looper so any work posted by the click runs before returning. It returns the dialog so
     * the caller can check whether it stayed open.
     */
    private static AlertDialog enterAge(String age) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(age);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ageDialogTakesAnAgeAndTellsWhetherToHideAds() {
        Activity activity = Robolectric.buildActivity(GameAct.class).setup().get();
        // Before any age is entered, the user counts as age restricted.
        assertTrue(UserAgeUtil.isAgeRestrictedUser());

        UserAgeUtil.showAgeDialog(activity, callBack);
        // Two calls before any answer give exactly one immediate answer, "true,false". The other
        // call waits for the age typed below.
        UserAgeUtil.showAgeDialog(activity, callBack);
        assertEquals("true,false", answers.get(0));
        // An empty age keeps the dialog open and adds no answer.
        assertTrue(enterAge("").isShowing());
        // Age 8 closes the dialog and answers "true,true", and the user stays restricted.
        assertFalse(enterAge("8").isShowing());
        assertEquals("true,true", answers.get(1));
        assertTrue(UserAgeUtil.isAgeRestrictedUser());

        UserAgeUtil.showAgeDialog(activity, callBack);
        // Age 20 answers "false,true" and lifts the restriction.
        enterAge("20");
        assertEquals("false,true", answers.get(2));
        assertFalse(UserAgeUtil.isAgeRestrictedUser());
    }

    @Test
    public void noDialogInAdsTestModeOrWithoutAnActivity() {
        AdsTestUtils.getInstance().isOpenAdsTest = true;
        UserAgeUtil.showAgeDialog(Robolectric.buildActivity(GameAct.class).setup().get(), callBack);
        // Reset at once, so the next call and later tests run outside ads test mode.
        AdsTestUtils.getInstance().isOpenAdsTest = false;
        // The application is not an Activity, so this call also answers "true,false" without a
        // dialog.
        UserAgeUtil.showAgeDialog(UserApp.curApp(), callBack);
        assertEquals(List.of("true,false", "true,false"), answers);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlineParameterOneForbidsReturningTheAge() throws Exception {
        ReportCapture.start("{\"child_directed_return\":\"1\"}");
        OnlineConfigAgent.getInstance().updateOnlineConfig(UserApp.curApp());
        // waitFor gives up after about 5 s without failing. A fetch that never lands shows up in
        // the asserts below.
        ReportCapture.waitFor(() -> !OnlineConfigAgent.getParam("child_directed_return").isEmpty());
        assertFalse(UserAgeUtil.canReturnAge());
        assertEquals("1", UserAgeUtil.getChildDirectedOnlineParam());
    }
}
