package app.util;

/**
 * Remembers when a splash advert last showed (or an activity last paused), so the splash widget can
 * skip the advert when one was shown within the last minutes.
 */
public class AdTimeStore {

    private static final AdTimeStore INSTANCE = new AdTimeStore();

    private long lastShowTime;

    public static AdTimeStore getInstance() {
        return INSTANCE;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
}
