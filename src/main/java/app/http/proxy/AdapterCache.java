/*
 * Process-wide map from class to adapter object, backed by a ConcurrentHashMap and emptied in one
 * call by clearAll.
 */
package app.http.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdapterCache {

    public static Map<Class, Object> adapters = new ConcurrentHashMap<>();

    public static void clearAll() {
        adapters.clear();
    }
}
