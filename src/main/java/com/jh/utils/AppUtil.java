/*
 * Reads device and app facts for reports: total memory, the weekday, whether today is the install
 * day, and the package, app version and SDK version added to a parameter map. Each call takes its
 * context from UserApp.curApp().
 */
package com.jh.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.DateUtils;

import com.common.common.UserApp;
import com.common.common.utils.AppVersionHelper;

import java.util.Calendar;
import java.util.HashMap;

import version.SdkVersion;

public class AppUtil {

    /**
     * The device's total memory in bytes.
     */
    public static long getDevMemory() {
        ActivityManager activityManager = (ActivityManager) UserApp.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, in the default time zone.
     */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * True on the day the app was first installed.
     */
    public static boolean isNewUser() {
        Context context = UserApp.curApp();
        // A failed package lookup makes this false instead of throwing.
        try {
            return DateUtils.isToday(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            DAULogger.LogDByDebug("isNewUser " + e);
            return false;
        }
    }

    public static void putApiSourceMessage(HashMap<String, Object> param) {
        Context context = UserApp.curApp();
        param.put("pkg", context.getPackageName());
        param.put("appVer", AppVersionHelper.getInstance().getAppVersion(context));
        param.put("apiSdkVer", SdkVersion.version);
    }
}
