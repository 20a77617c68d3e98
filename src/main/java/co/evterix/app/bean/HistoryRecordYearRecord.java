/*
 * Builds a twelve-slot yearly distance chart from month records added by the caller. It sums each
 * month's allDistance into the slot for its 1-based month and divides by 1000 to get kilometers.
 */
package co.evterix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 年的数据
 */
public class HistoryRecordYearRecord {

    public int allCount;                    //总次数
    public int allDaka;                     //总达标数
    public int year;
    public int allDistance = 0;            //总的跑步距离
    public int allDuration = 0;            //总的跑步时间

    public List<HistoryRecordMonthRecord> mMonthRecordList = new ArrayList<>();

    public void add(HistoryRecordMonthRecord item) {
        mMonthRecordList.add(item);
    }

    public float[] getData() {
        float[] data = new float[12];
        for (HistoryRecordMonthRecord item : mMonthRecordList) {
            // Uses the month's stored allDistance rather than its getData, and month 3 lands in
            // slot 2.
            data[item.month - 1] += item.allDistance;
        }
        for (int i = 0; i < data.length; i++) { //格式化为公里
            data[i] /= 1000f;
        }
        return data;
    }

    public List<HistoryRecordMonthRecord> getList() {
        return mMonthRecordList;
    }
}
