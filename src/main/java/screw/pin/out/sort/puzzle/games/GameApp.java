/*
 * The application class. attachBaseContext installs MultiDex so classes in secondary dex files can
 * load. onCreate logs and notifies the SafeDK DexBridge, then runs the parent onCreate through a
 * static helper that reaches the private superOnCreate.
 */
package screw.pin.out.sort.puzzle.games;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.unity.GameApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(GameApp.this);
    }


    @Override
    public void onCreate() {
        com.safedk.android.utils.Logger.d("SafeDK|SafeDK: App> Lscrew/pin/out/sort/puzzle/games/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        runOnCreate(this);
    }


    public static void runOnCreate(GameApp app)
    {
        app.superOnCreate();
    }

    private void superOnCreate()
    {
        super.onCreate();
    }

}
