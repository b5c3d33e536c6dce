/*
 * A preference holding a JSON object of custom properties, stored as its string form. A missing
 * key reads as an empty object and writes it back.
 */
package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义属性
 */

public class SuperPropertiesPreference extends PreferenceValue<JSONObject> {

    public SuperPropertiesPreference(Future<SharedPreferences> future) {
        super(future, "superProperties");
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, JSONObject value) {
        // A null object is stored as a null string, which SharedPreferences treats as removing the
        // key.
        String saveValue = value == null ? null : value.toString();
        editor.putString(key, saveValue);
        editor.apply();
    }

    @Override
    void readValue(SharedPreferences prefs) {
        String storedValue = prefs.getString(key, null);
        if (storedValue == null) {
            setValue(defaultValue());
        } else {
            try {
                value = new JSONObject(storedValue);
            } catch (JSONException e) {
                // Unparseable JSON leaves value null, so each later getValue tries to parse again.
                e.printStackTrace();
            }
        }
    }

    @Override
    JSONObject defaultValue() {
        return new JSONObject();
    }

}
