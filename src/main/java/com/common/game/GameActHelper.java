/*
 * Starts a mailto: compose intent whose subject names the app and its version, for user feedback.
 */
package com.common.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.common.utils.AppVersionHelper;
import com.common.common.utils.Logger;

public class GameActHelper {

    /**
     * Opens the user's mail app to write feedback on this app.
     */
    public static void showFeedback() {
        Context context = UserApp.curApp();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The subject is the label, a space, the versionName, a space and "feedback"; if the
        // version lookup fails, that part is empty, as in "Game  feedback".
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + AppVersionHelper.getInstance().getAppVersion(context) + " feedback");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a mail app the start throws; the exception is logged and nothing opens.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.LogD("GameActHelper", "showFeedback " + e);
        }
    }
}
