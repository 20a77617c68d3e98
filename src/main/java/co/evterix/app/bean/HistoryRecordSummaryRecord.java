/*
 * Holds the week, month and year breakdowns of run history side by side. The three lists are plain
 * references that stay null until set, and each getter returns the stored list itself.
 */
package co.evterix.app.bean;

import java.util.List;

/**
 * 包含周，月，年的数据记录
 */
public class HistoryRecordSummaryRecord {
    /**
     * None of the three lists is created in this class.
     */
    public List<HistoryRecordMonthRecord> monthDatas;
    public List<HistoryRecordWeekRecord> weekDatas;
    public List<HistoryRecordYearRecord> yearDatas;

    public List<HistoryRecordMonthRecord> getMonthDatas() {
        return monthDatas;
    }

    public List<HistoryRecordWeekRecord> getWeekDatas() {
        return weekDatas;
    }

    public List<HistoryRecordYearRecord> getYearDatas() {
        return yearDatas;
    }

    public void setMonthDatas(List<HistoryRecordMonthRecord> monthDatas) {
        this.monthDatas = monthDatas;
    }

    public void setWeekDatas(List<HistoryRecordWeekRecord> weekDatas) {
        this.weekDatas = weekDatas;
    }

    public void setYearDatas(List<HistoryRecordYearRecord> yearDatas) {
        this.yearDatas = yearDatas;
    }
}
