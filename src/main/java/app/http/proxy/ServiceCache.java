/*
 * Caches one object per class, creating it on first request through the subclass's createInstance.
 * The map is static, so all subclasses share one set of instances, and clearAll drops them all.
 */
package app.http.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ServiceCache {

    public static Map<Class, Object> instances = new ConcurrentHashMap<>();

    public <T> T getInstance(Class<T> clazz) {
        if (hasInstance(clazz)) {
            return (T) instances.get(clazz);
        }

        T instance = createInstance(clazz);

        putInstance(clazz, instance);

        return instance;
    }

    public boolean hasInstance(Class clazz) {
        return instances.containsKey(clazz);
    }

    /**
     * Returns the instance previously stored for that class, or null if none.
     */
    public <T> T putInstance(Class<T> clazz, T instance) {
        return (T) instances.put(clazz, instance);
    }

    public static void clearAll() {
        instances.clear();
    }

    public abstract <T> T createInstance(Class<T> clazz);
}
