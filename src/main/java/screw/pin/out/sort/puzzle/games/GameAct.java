/*
 * The main game activity, built on the Unity activity. It removes the window title and then calls
 * isRestored on the current app object after the parent setup.
 */
package screw.pin.out.sort.puzzle.games;

import android.os.Bundle;
import android.view.Window;

import com.common.common.UserApp;
import com.unity3d.player.UnityActivity;
import com.unity3d.player.UnityPlayer;

public class GameAct extends UnityActivity {
    protected UnityPlayer mUnityPlayer;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must run before super.onCreate sets the content, because Android rejects window features
        // requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }
}
