/*
 * Reads this app's versionName from the package manager through a shared instance.
 */
package com.common.common.utils;

import android.content.Context;

public class AppVersionHelper {
    private static final AppVersionHelper instance = new AppVersionHelper();

    public static AppVersionHelper getInstance() {
        return instance;
    }

    public String getAppVersion(Context context) {
        // A failure, such as the package lookup throwing, is logged and yields an empty string
        // instead of propagating.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.LogD("AppVersionHelper", "getAppVersion " + e);
            return "";
        }
    }
}
