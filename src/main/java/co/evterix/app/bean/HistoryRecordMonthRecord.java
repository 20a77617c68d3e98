/*
 * Buckets one month's run records into daily distances for a chart. Callers set year, month and
 * the totals, then add records. getData sums the meters of each record whose fraud flag is zero
 * into the slot for its day of the month. It then converts the sums to kilometers and marks
 * today's slot in tipIndex.
 */
package co.evterix.app.bean;

import co.evterix.app.domain.RunRecord;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 月份的数据
 */
public class HistoryRecordMonthRecord {
    public int allCount;
    public int allDaka;
    public int year;
    public int month;
    public int allDistance = 0;
    public int allDuration = 0;
    /**
     * Holds the slot index of today from the last getData call, or -1 when no counted record is
     * from today.
     */
    public int tipIndex = -1; //标注为今天的打卡，特殊标记

    public List<RunRecord> mRunRecordList = new ArrayList<>();

    public void add(RunRecord item) {
        mRunRecordList.add(item);
    }

    public float[] getData() {
        tipIndex = -1;
        float[] data = new float[TimeUtils.getDaysInMonth(year, month)];
        for (RunRecord runRecord : mRunRecordList) {

            if(runRecord.getIs_fraud() != 0) continue;//作弊的记录不算

            int meter = runRecord.getMeter();
            //获取这一天
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(runRecord.getLasttime() * 1000L);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Day 15 lands in slot 14, so the records are expected to fall in this year and month.
            data[day - 1] += (float) meter;

            DateTime dateTimeToday = new DateTime(System.currentTimeMillis());
            DateTime dateTimeRecord = new DateTime(runRecord.getLasttime() * 1000L);
            if (dateTimeToday.toString("yyyy-MM-dd").equals(dateTimeRecord.toString("yyyy-MM-dd"))) {
                tipIndex = day - 1;
            }
        }

        for (int i = 0; i < data.length; i++) { //格式化为公里
            data[i] /= 1000f;
        }
        return data;
    }

    public List<RunRecord> getList() {
        return mRunRecordList;
    }
}
