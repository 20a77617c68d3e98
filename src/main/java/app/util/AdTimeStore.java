package app.util;

/**
 * When the app was last in front of the user, so the splash advert is not shown again within a
 * short time.
 */
public class AdTimeStore {

    public static final String KEY = "ad_last_show_time";

    public static AdTimeStore instance;

    public static synchronized AdTimeStore getInstance() {
        if (instance == null) {
            instance = new AdTimeStore();
        }
        return instance;
    }

    public long getLastShowTime() {
        return KeyValueStore.getInstance().getLong(KEY, 0);
    }

    public void setLastShowTime(long time) {
        KeyValueStore.getInstance().putLong(KEY, time);
    }
}
