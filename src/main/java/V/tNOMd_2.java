/*
 * Passes an event id, its properties and a type straight to EventReporter.
 */
package V;

import core.EventReporter;

import java.util.HashMap;

public class tNOMd_2 {

    public static void Jq(String eventId, HashMap<String, Object> properties, int type) {
        EventReporter.reportEvent(eventId, properties, type);
    }
}
