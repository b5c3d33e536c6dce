package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import onlineconfig.OnlineConfigAgent;

/**
 * The app's Application: tracks the foreground and fetches the online parameters at start.
 */
public class UserApp extends Application {
    private static UserApp curApp;

    private boolean launchInitDone;

    public static UserApp curApp() {
        return curApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
        registerActivityLifecycleCallbacks(new w_2());
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }

    /**
     * Called by the launcher when its init has completed in this process.
     */
    public void setLaunchInitDone() {
        launchInitDone = true;
    }

    /**
     * True when the game runs in a process whose launcher init never completed, as after the
     * system restored it.
     */
    public boolean isRestored() {
        return !launchInitDone;
    }

    public static void startActivityNoAnima(Activity from, Class<?> to, boolean finish, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
        if (finish) {
            from.finish();
        }
    }
}
