package app.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RateLimiter {

    /**
     * Shared across all callers and threads; entries are never expired, so each distinct key stays
     * until reset() removes it.
     */
    public static Map<Object, Long> timestamps = new ConcurrentHashMap<>();

    // Returns true while the key was recorded less than delta ms ago; otherwise records now and returns false.
    public static boolean tryRecord(Object key, long delta) {
        long now = System.currentTimeMillis();
        if (now - lastTime(key) >= delta) {
            timestamps.put(key, now);
            return false;
        } else {
            return true;
        }
    }

    public static boolean tryRecordOneSecond(Object key) {
        return tryRecord(key, 1000);
    }

    public static void reset(Object key) {
        timestamps.remove(key);
    }

    /**
     * A key never recorded reads as 0, so the first tryRecord on it always passes for any delta up
     * to the current time.
     */
    public static long lastTime(Object key) {
        Long l = timestamps.get(key);
        if (l == null) {
            l = 0L;
        }
        return l;
    }
}
