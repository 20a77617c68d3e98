/*
 * Empties both the adapter cache and the shared service-instance cache in one call.
 */
package app.http.proxy;

public class CacheManager {

    public static void clearAll() {
        AdapterCache.clearAll();
        ServiceCache.clearAll();
    }
}
