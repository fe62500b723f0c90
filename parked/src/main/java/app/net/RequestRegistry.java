/*
 * Keeps one shared list of RequestInfo objects that is created on first use; both static methods
 * lock on the class.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RequestRegistry {

    public static ArrayList registry;

    public final HashMap entries = new HashMap();

    public static synchronized void register(RequestInfo info) {
        if (registry == null) {
            registry = new ArrayList();
        }
        registry.add(info);
    }

    public static synchronized void unregister(RequestInfo info) {
        ArrayList list = registry;
        if (list == null || list.isEmpty()) {
            return;
        }
        if (info == null) {
            return;
        }
        // RequestInfo does not override equals, so this removes only that same instance, one
        // occurrence per call.
        registry.remove(info);
    }

}
