package app.marathon.cache;

import android.util.SparseArray;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.bean.olmarathon.OLMarathonV2_Table;

import app.db.ModelSaver2;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Calendar;
import java.util.List;

/**
 * The online marathons last loaded from the server, kept in the marathon table. Race times are in
 * seconds.
 */
public class MarathonCache {

    /**
     * The loaded list replaces what was kept before.
     */
    public void replaceAll(List<OLMarathonV2> marathons) {
        new Delete().from(OLMarathonV2.class).execute();
        ModelSaver2.saveOrUpdateAllSync(marathons);
    }

    /**
     * All kept marathons, earliest race start first.
     */
    public List<OLMarathonV2> getSortedMarathons() {
        return new Select().from(OLMarathonV2.class)
                .orderBy(OLMarathonV2_Table.raceStartTime, true)
                .queryList();
    }

    /**
     * The marathons whose race overlaps [rangeStart, rangeEnd] (milliseconds).
     */
    public List<OLMarathonV2> getMarathonsBetween(long rangeStart, long rangeEnd) {
        return new Select().from(OLMarathonV2.class)
                .where(OLMarathonV2_Table.raceStartTime.lessThanOrEq((int) (rangeEnd / 1000)))
                .and(OLMarathonV2_Table.raceEndTime.greaterThanOrEq((int) (rangeStart / 1000)))
                .orderBy(OLMarathonV2_Table.raceStartTime, true)
                .queryList();
    }

    /**
     * The marathons racing in the month (1-12), keyed by the day of the month; on a day with more
     * than one, the earliest started is kept.
     */
    public SparseArray<OLMarathonV2> getMonthMarathonsByDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long monthStart = calendar.getTimeInMillis();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
        long monthEnd = calendar.getTimeInMillis() - 1;

        SparseArray<OLMarathonV2> byDay = new SparseArray<>();
        for (OLMarathonV2 marathon : getMarathonsBetween(monthStart, monthEnd)) {
            for (int day = 1; day <= days; day++) {
                long dayStart = monthStart + (day - 1) * 86400000L;
                long dayEnd = dayStart + 86400000L - 1;
                if (marathon.raceStartTime * 1000L <= dayEnd && marathon.raceEndTime * 1000L >= dayStart
                        && byDay.indexOfKey(day) < 0) {
                    byDay.put(day, marathon);
                }
            }
        }
        return byDay;
    }
}
