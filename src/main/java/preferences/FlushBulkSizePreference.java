package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * An integer preference under "flushBulkSize" whose missing value reads as the default given to
 * the constructor. Unlike the base class, that default is cached but not written back to storage.
 */
public class FlushBulkSizePreference extends PreferenceValue<Integer> {

    private final int defaultValue;

    public FlushBulkSizePreference(Future<SharedPreferences> future, int defaultValue) {
        super(future, "flushBulkSize");
        this.defaultValue = defaultValue;
    }

    @Override
    void readValue(SharedPreferences prefs) {
        value = prefs.getInt(key, defaultValue);
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
        editor.apply();
    }

}
