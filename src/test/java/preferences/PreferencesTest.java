/*
 * Checks the wrappers in the preferences package against one SharedPreferences file named prefs,
 * handed to each as an already completed Future. Each read builds a fresh wrapper, so the values
 * shown must come from the file, not the object. The tests cover defaults for missing keys, which
 * defaults get written back, and removal on null.
 */
package preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    /**
     * A completed future lets each wrapper's get() return at once.
     */
    private final Future<SharedPreferences> future = CompletableFuture.completedFuture(prefs);

    @Test
    public void stringsReadNullUntilSetAndKeepWhatIsSet() {
        // Both string preferences read null before anything is stored.
        assertNull(new InstallReferrerPreference(future).getValue());
        assertNull(new FirebaseTokenPreference(future).getValue());
        new InstallReferrerPreference(future).setValue("utm_source=store");
        new FirebaseTokenPreference(future).setValue("token");
        assertEquals("utm_source=store", new InstallReferrerPreference(future).getValue());
        assertEquals("token", new FirebaseTokenPreference(future).getValue());
    }

    @Test
    public void enableFlagReadsTrueWhenAbsentAndKeepsFalse() {
        // An absent key reads true, but a stored false is kept and read back.
        assertTrue(new EnableFlagPreference(future).getValue());
        new EnableFlagPreference(future).setValue(false);
        assertFalse(new EnableFlagPreference(future).getValue());
    }

    @Test
    public void flushSettingsReadTheirDefaultWithoutWritingIt() {
        // The default comes from the constructor argument: 50 and 15000 here.
        assertEquals(50, (int) new FlushBulkSizePreference(future, 50).getValue());
        assertEquals(15000, (int) new FlushIntervalPreference(future, 15000).getValue());
        // Reading the defaults did not write them to the file.
        assertFalse(prefs.contains("flushBulkSize"));
        assertFalse(prefs.contains("flushInterval"));
        new FlushBulkSizePreference(future, 50).setValue(10);
        new FlushIntervalPreference(future, 15000).setValue(2000);
        assertEquals(10, (int) new FlushBulkSizePreference(future, 50).getValue());
        assertEquals(2000, (int) new FlushIntervalPreference(future, 15000).getValue());
    }

    @Test
    public void superPropertiesDefaultToAnEmptyObjectWrittenBackAndNullRemovesThem() throws Exception {
        assertEquals("{}", new SuperPropertiesPreference(future).getValue().toString());
        // Unlike the flush settings, the empty-object default is written back as "{}".
        assertEquals("{}", prefs.getString("superProperties", null));
        new SuperPropertiesPreference(future).setValue(new JSONObject().put("level", 3));
        assertEquals(3, new SuperPropertiesPreference(future).getValue().getInt("level"));
        // Setting null removes the key rather than storing a value.
        new SuperPropertiesPreference(future).setValue(null);
        assertFalse(prefs.contains("superProperties"));
    }
}
