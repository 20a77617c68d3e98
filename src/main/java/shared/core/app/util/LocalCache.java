package shared.core.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's in-memory cache of loaded values, one for the process; clearing the cache in the
 * settings empties it.
 */
public class LocalCache {
    public static final LocalCache instance = new LocalCache();

    public final Map<String, Object> values = new HashMap<>();

    public static LocalCache getInstance() {
        return instance;
    }

    public synchronized void clear() {
        values.clear();
    }
}
