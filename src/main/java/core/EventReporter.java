/*
 * Copies the properties so the caller's map stays untouched, adds eventId, and passes the copy to
 * RQ_2.
 */
package core;

import com.jh.sdk.RQ_2;

import java.util.HashMap;

public class EventReporter {

    public static void reportEvent(String eventId, HashMap<String, Object> properties, int type) {
        HashMap<String, Object> param = new HashMap<>(properties);
        param.put("eventId", eventId);
        RQ_2.getInstance().reportEventSever(param);
    }
}
