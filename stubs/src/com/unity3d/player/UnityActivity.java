// Stand-in for the Unity engine's activity: it only puts the player view on screen.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer player = new UnityPlayer(this);
        setContentView(player);
    }
}
