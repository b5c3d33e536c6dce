/*
 * A lazily created, process-wide instance that forwards ad impression revenue to the Unity game.
 */
package com.adv.core;

import com.unity3d.player.UnityPlayer;

public class AdsManager {
    private static AdsManager instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Tells the game an impression's revenue: "adzType,revenue" to PlatformManager.ecpmCallBack.
     */
    public void ecpmCallBack(int adzType, double revenue) {
        UnityPlayer.UnitySendMessage("PlatformManager", "ecpmCallBack", adzType + "," + revenue);
    }
}
