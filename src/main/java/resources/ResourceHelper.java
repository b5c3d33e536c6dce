package resources;

import android.content.Context;

import com.common.common.UserApp;

/**
 * Looks up the app's resources by type and name.
 */
public class ResourceHelper {

    public static int getIdentifier(String type, String name) {
        Context context = UserApp.curApp();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
