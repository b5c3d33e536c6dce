/*
 * Starts StartAct from the launcher intent and follows what it starts: GameAct without animation,
 * with a UnityPlayer as the first child of its content view, while StartAct finishes. A second
 * test calls initFail on a StartAct whose start has already been taken, and checks that nothing
 * more is started.
 */
package screw.pin.out.sort.puzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.common.UserApp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherInitStartsGameActAndFinishes() {
        // Robolectric builds the application class the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        StartAct start = Robolectric.buildActivity(StartAct.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(start.isFinishing());

        GameAct game = Robolectric.buildActivity(GameAct.class, next).setup().get();
        assertTrue(game.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
        assertTrue(((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // After the launch path the app reports itself as not restored, while a fresh app reports
        // restored.
        assertFalse(UserApp.curApp().isRestored());
    }

    @Test
    public void initFailStartsNothingWhenFinishing() {
        assertTrue(UserApp.curApp().isRestored());
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the start that init already made, so the check below sees only what initFail
        // starts.
        shadowOf(start).getNextStartedActivity();
        start.initFail();
        // Null means initFail started nothing.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
