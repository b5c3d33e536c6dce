/*
 * Provides a lazily loaded, cached value of one SharedPreferences key, where the preferences
 * arrive through a Future. getValue blocks on the future and reads once while the cached value is
 * null. setValue updates the cache and writes with apply. Subclasses change the stored type by
 * overriding readValue, writeValue and defaultValue.
 */
package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class PreferenceValue<T> {

    final String key;
    protected T value;

    private final Future<SharedPreferences> prefsFuture;

    PreferenceValue(Future<SharedPreferences> prefsFuture, String key) {
        this.prefsFuture = prefsFuture;
        this.key = key;
    }

    void readValue(SharedPreferences prefs) {
        String storedValue = prefs.getString(key, null);

        if (storedValue == null) {
            // A missing key writes the default back. The base default is null, so value stays null
            // and the next getValue reads storage again.
            setValue(defaultValue());
        } else
            value = (T) storedValue;
    }

    T defaultValue() {
        return null;
    }

    public void setValue(T newValue) {
        value = newValue;
        // Locking on the future object serializes reads and writes among instances built with the
        // same future.
        synchronized (prefsFuture) {
            SharedPreferences.Editor editor = openEditor();
            writeValue(editor, value);
        }
    }

    void writeValue(SharedPreferences.Editor editor, T value) {
        editor.putString(key, (String) value);
        editor.apply();
    }

    private SharedPreferences.Editor openEditor() {
        SharedPreferences prefs = null;
        try {
            prefs = prefsFuture.get();
        } catch (InterruptedException e) {
            // An interrupt or a failed future becomes an unchecked IllegalStateException for the
            // caller.
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        return prefs.edit();
    }

    public T getValue() {
        // A cached null, such as a missing string, causes a fresh read on every call.
        if (value == null) {
            synchronized (prefsFuture) {
                SharedPreferences prefs = null;
                try {
                    prefs = prefsFuture.get();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                } catch (ExecutionException e) {
                    throw new IllegalStateException(e);
                }
                readValue(prefs);
            }
        }
        return value;
    }

}
