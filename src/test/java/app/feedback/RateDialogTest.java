/*
 * Drives the rating dialog on a live GameAct under Robolectric. Each test shows a fresh dialog,
 * taps its views by resource name and reads the stars from the drawables they were made from. The
 * tests pin down how a tap scores, how confirm chooses between the store page and a mail draft by
 * score, and how cancel and next time close the dialog, with next time also saving when it was
 * used.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.common.common.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.ResourceHelper;
import screw.pin.out.sort.puzzle.games.GameAct;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private Activity activity;
    private RateDialog dialog;

    /**
     * Runs before each test, so every test gets a new activity and a dialog already showing.
     */
    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
        dialog = new RateDialog(activity);
        dialog.show();
    }

    /**
     * Ids are resolved by name through ResourceHelper, so each name used here must exist as an id
     * resource.
     */
    private View view(String id) {
        return dialog.findViewById(ResourceHelper.getIdentifier("id", id));
    }

    private void click(String id) {
        view(id).performClick();
    }

    /**
     * Renders the five stars as text: '*' for a star drawn from feed_star_full and '.' otherwise.
     * After a tap on star 4 it reads "****.".
     */
    private String stars() {
        int full = ResourceHelper.getIdentifier("drawable", "feed_star_full");
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            ImageView star = (ImageView) view("feed_star_" + i);
            stars.append(shadowOf(star.getDrawable()).getCreatedFromResId() == full ? '*' : '.');
        }
        return stars.toString();
    }

    @Test
    public void opensUnscoredAndStarsFillUpToTheTap() {
        assertTrue(dialog.isShowing());
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        // In portrait, 80% of the screen's width, at most 300dp.
        assertEquals(Math.min((int) (screen.x * 0.8), ScreenUtils.dpToPx(activity, 300)), dialog.getWindow().getAttributes().width);
        assertEquals(".....", stars());
        assertEquals(View.VISIBLE, view("feed_score_next_time").getVisibility());
        assertEquals(View.GONE, view("feed_ll_cancel").getVisibility());

        // A tap fills every star up to the tapped one and swaps the next-time button for the
        // cancel row. A later, lower tap empties the stars above it.
        click("feed_star_4");
        assertEquals("****.", stars());
        assertEquals(View.GONE, view("feed_score_next_time").getVisibility());
        assertEquals(View.VISIBLE, view("feed_ll_cancel").getVisibility());
        click("feed_star_2");
        assertEquals("**...", stars());
    }

    @Test
    public void confirmWithFiveStarsOpensTheStore() {
        click("feed_star_5");
        // Five stars leads to the store page for the app's own package.
        click("feed_score_confirm");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=screw.pin.out.sort.puzzle.games", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmWithFewerStarsOpensMailFeedback() {
        click("feed_star_3");
        // Three stars leads instead to a mail draft whose subject is expected to contain 1.10.
        click("feed_score_confirm");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.10"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelAndNextTimeCloseAndShownAgainStartsUnscored() {
        click("feed_star_2");
        click("feed_score_cancel");
        assertFalse(dialog.isShowing());

        // Showing again resets the score, so the earlier tap does not carry over.
        dialog.show();
        assertEquals(".....", stars());
        assertEquals(View.VISIBLE, view("feed_score_next_time").getVisibility());
        // Taken before the click, so the saved LAST_TIME_SHOW_FEED must be at least this time.
        long before = System.currentTimeMillis();
        click("feed_score_next_time");
        assertFalse(dialog.isShowing());
        long stored = PreferenceManager.getDefaultSharedPreferences(activity).getLong("LAST_TIME_SHOW_FEED", 0);
        assertTrue(stored >= before);
    }
}
