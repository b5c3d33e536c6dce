package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * Reads and saves the install referrer string in local storage.
 */

public class InstallReferrerPreference extends PreferenceValue<String> {

    /**
     * Uses the base string handling. Changing this key would orphan values already stored.
     */
    public InstallReferrerPreference(Future<SharedPreferences> future) {
        super(future, "StorageInstallReferreString");
    }

}
