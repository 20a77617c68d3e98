/*
 * Builds one HomeCalendarDate per day from startDate over the day count given by
 * DateUtils.countDays. Trainings, marathons, bets and run records are grouped into maps keyed by
 * day first, then looked up for each day. Dated objects cover every day of their span, while run
 * records are placed on the day of their last time. Days with no entries receive null lists.
 */
package app.run.advert;

import co.evterix.app.bean.DateObject;
import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.app.bean.bet.PublicDateBetRun;
import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.bean.HomeCalendarDate;

import app.util.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

public class CalendarBuilder {
    /**
     * 日历开始时间
     */
    public DateTime startDate;

    /**
     * 日历结束时间
     */
    public DateTime endDate;

    public CalendarBuilder(DateTime start, DateTime end) {
        this.startDate = start;
        this.endDate = end;
    }

    /**
     * Year times 1000 plus day of year; e.g. the 60th day of 2024 gives 2024060. A day of year
     * never exceeds 366, so keys never collide.
     */
    private static int dayKeyOf(DateTime date) {
        return date.getYear() * 1000 + date.getDayOfYear();
    }

    public List<HomeCalendarDate> buildCalendarDates(List<PublicDateTraining> trains
            , List<PublicDateOLMarathon> marathons, List<RunRecord> records
            , List<PublicDateBetRun> bets) {

        Map<Integer, List<PublicDateTraining>> trainMap = groupByDay(trains);
        Map<Integer, List<PublicDateOLMarathon>> marathonMap = groupByDay(marathons);
        Map<Integer, List<PublicDateBetRun>> betMap = this.groupByDay(bets);

        Map<Integer, List<RunRecord>> recordMap = groupRecordsByDay(records);

        List<HomeCalendarDate> calendarDates = new ArrayList<>();

        int days = DateUtils.countDays(startDate, endDate);

        for (int i = 0; i < days; i++) {
            DateTime day = startDate.plusDays(i);
            // Days are keyed by year and day of year, so a range that crosses a year boundary keeps
            // different dates apart.
            Integer dayKey = dayKeyOf(day);

            // Map lookups return null for days with no entries of a kind, and those nulls are
            // passed on as they are.
            HomeCalendarDate calendarDate = new HomeCalendarDate(day,
                    marathonMap.get(dayKey), trainMap.get(dayKey),
                    recordMap.get(dayKey), betMap.get(dayKey));

            calendarDates.add(calendarDate);
        }
        return calendarDates;
    }

    /**
     * records must be non-null. Each record is filed under the day of its last time, not its start
     * time.
     */
    public Map<Integer, List<RunRecord>> groupRecordsByDay(List<RunRecord> records) {

        Map<Integer, List<RunRecord>> recordMap = new ConcurrentHashMap<>();

        for (RunRecord record : records) {
            // getLasttime is in seconds (a long, so the millisecond value does not overflow).
            DateTime recordDate = new DateTime(record.getLasttime() * 1000);

            List<RunRecord> dayRecords = recordMap.get(dayKeyOf(recordDate));

            if (dayRecords == null) {
                dayRecords = new ArrayList<>();
                recordMap.put(dayKeyOf(recordDate), dayRecords);
            }
            dayRecords.add(record);
        }

        return recordMap;
    }

    /**
     * A null input gives an empty map. Each object is added to every day from its start date over
     * the DateUtils.countDays span up to its end date.
     */
    public <T extends DateObject> Map<Integer, List<T>> groupByDay(List<T> objs) {

        Map<Integer, List<T>> objMap = new HashMap<>();

        if (objs == null) {
            return objMap;
        }

        for (T obj : objs) {

            DateTime startDate = obj.getStartDateTime();

            int count = DateUtils.countDays(startDate, obj.getEnbDateTime());

            // 按天分组
            for (int i = 0; i < count; i++) {
                DateTime date = startDate.plusDays(i);

                List<T> dayObjs = objMap.get(dayKeyOf(date));

                if (dayObjs == null) {
                    dayObjs = new ArrayList<>();
                    // The day's list is created before the detailType check, so a day with only
                    // skipped trainings maps to an empty list rather than to null.
                    objMap.put(dayKeyOf(date), dayObjs);
                }

                // 跳过 detailType 为 2 的训练
                if (obj instanceof PublicDateTraining
                        && ((PublicDateTraining) obj).getDetailType() == 2) {
                    continue;
                }

                dayObjs.add(obj);
            }
        }
        return objMap;
    }
}
