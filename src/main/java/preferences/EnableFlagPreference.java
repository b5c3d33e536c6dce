/*
 * A boolean preference under a fixed key that reads as true when absent. Once read, the cached
 * value is non-null, so later getValue calls do not touch storage.
 */
package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 布尔标志，默认为 true
 */
public class EnableFlagPreference extends PreferenceValue<Boolean> {

    public EnableFlagPreference(Future<SharedPreferences> future) {
        super(future, "NDS_SP_E_F");
    }

    @Override
    protected void readValue(SharedPreferences prefs) {
        value = prefs.getBoolean(key, true);
    }

    @Override
    protected void writeValue(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }
}
