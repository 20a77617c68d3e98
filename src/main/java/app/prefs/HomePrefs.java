/*
 * Holds home-screen settings split across two stores. The records refresh time and the calendar
 * flag go to the app store, and the ID tips status and update day go to the common store.
 */
package app.prefs;

import app.util.KeyValueStore;

public class HomePrefs {
    private static final String SHOW_CALENDAR_KEY = "SHOW_CALENDAR";
    private static final String OLMARATHON_ID_TIPS = "OLMARATHON_ID_TIPS";
    private static final String OLMARRTHON_UPDATE_DATE = "OLMARRTHON_UPDATE_DAY";

    public KeyValueStore appPrefs = KeyValueStore.app();
    public KeyValueStore commonPrefs = KeyValueStore.common();

    public void setLastUpdateRecordsTime(long time) {
        appPrefs.putLong("lastUpdateRecordsTime", time);
    }

    public long getLastUpdateRecordsTime() {
        return appPrefs.getLong("lastUpdateRecordsTime", 0L);
    }

    /**
     * True once more than two hours (7,200,000 ms) have passed since the saved time. With nothing
     * saved, the default 0 makes it true at once. A time saved 7,000,000 ms ago gives false.
     */
    public boolean isUpdateExpired() {
        return System.currentTimeMillis() - getLastUpdateRecordsTime() > 2 * 3600000L;
    }

    public void setShowCalendar(boolean flag) {
        appPrefs.putBoolean(SHOW_CALENDAR_KEY, flag);
    }

    public void setOlmarathonIdTips(int status) {
        commonPrefs.putInt(OLMARATHON_ID_TIPS, status);
    }

    public int getOlmarathonIdTips() {
        return commonPrefs.getInt(OLMARATHON_ID_TIPS, 0);
    }

    public void setOlmarathonUpdateDay(int day) {
        commonPrefs.putInt(OLMARRTHON_UPDATE_DATE, day);
    }
}
