/*
 * The launch screen opens GameAct without animation whether initialization succeeds or fails. A
 * failure does nothing if the activity is already finishing.
 */
package screw.pin.out.sort.puzzle.games;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

public class StartAct extends WelcomeGameAct {
    @Override
    public void initFail() {
        if (isFinishing()) return;
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }

    @Override
    public void initSuccess() {
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }
}
