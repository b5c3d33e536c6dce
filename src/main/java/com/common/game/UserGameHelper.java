package com.common.game;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game what the app learned.
 */
public class UserGameHelper {

    public static void isRequestLocationInEeaOrUnknownCallback(boolean isInEea) {
        UnityPlayer.UnitySendMessage("PlatformManager", "isRequestLocationInEeaOrUnknownCallback", String.valueOf(isInEea));
    }
}
