package screw.pin.out.sort.puzzle.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a tap on the launcher icon: starts StartAct from the launcher intent, runs
 * the main looper, starts the activity it started, and prints what each window shows. Run by the
 * README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = Robolectric.buildActivity(StartAct.class, launch).setup().get();
        System.out.println("started " + activity.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName()
                + ((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0 ? " with no animation" : ""));
        System.out.println(activity.getClass().getSimpleName() + " finishing: " + activity.isFinishing());
        Activity game = Robolectric.buildActivity(GameAct.class, next).setup().get();
        System.out.println("started " + game.getClass().getSimpleName() + ", its window shows:");
        print(game.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
