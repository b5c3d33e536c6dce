/*
 * A string preference holding a Firebase Messaging token, using the base class string read and
 * write.
 */
package preferences;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * FirebaseMessage 服务 Token
 */
public class FirebaseTokenPreference extends PreferenceValue<String> {

    public FirebaseTokenPreference(Future<SharedPreferences> future) {
        super(future, "StorageFirebaseMessageToken");
    }
}
