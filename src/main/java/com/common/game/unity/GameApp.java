package com.common.game.unity;

import com.common.common.UserApp;

/**
 * The application base of the Unity games.
 */
public class GameApp extends UserApp {
}
