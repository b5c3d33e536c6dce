/*
 * Stores long values in the app's default SharedPreferences through a shared instance.
 */
package com.common.common.utils;

import android.preference.PreferenceManager;

import com.common.common.UserApp;

/**
 * Writes into the app's default SharedPreferences.
 */
public class SharedPrefsUtil {
    private static final SharedPrefsUtil instance = new SharedPrefsUtil();

    public static SharedPrefsUtil getInstance() {
        return instance;
    }

    public void putLong(String key, long value) {
        // apply() writes asynchronously, and UserApp.curApp() must already be set, which
        // UserApp.onCreate does.
        PreferenceManager.getDefaultSharedPreferences(UserApp.curApp()).edit().putLong(key, value).apply();
    }
}
