/*
 * Buckets one week's run records into seven daily distances, with Monday first. getData skips
 * records whose fraud flag is nonzero and places each of the rest by its weekday in the device's
 * default calendar. It sums meters, converts them to kilometers and records which slot is today.
 * Callers fill the count and total fields; getData does not touch them.
 */
package co.evterix.app.bean;

import co.evterix.app.domain.RunRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 一周的数据
 */
public class HistoryRecordWeekRecord {

    public int allCount;                    //总次数
    public int allDaka;                     //总达标数
    public int allDistance = 0;            //总的跑步距离
    public int allDuration = 0;            //总的跑步时间
    public Date firstDayOfWeek;
    public Date lastDayOfWeek;
    public int tipIndex = -1; //标注为今天的打卡，特殊标记


    public List<RunRecord> mRunRecordList = new ArrayList<>();

    public void add(RunRecord item) {
        mRunRecordList.add(item);
    }

    /**
     * 获取每一天的数据
     */
    public float[] getData() {
        tipIndex = -1;
        float[] data = new float[7];

        for (RunRecord runRecord : mRunRecordList) {

            if (runRecord.getIs_fraud() != 0) continue;//作弊的记录不算

            int meter = runRecord.getMeter();

            //获取这一天
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(runRecord.getLasttime() * 1000L);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // Calendar numbers Sunday 1 to Saturday 7. This shifts the scale to Monday 1 through
            // Sunday 7, so Sunday (1) becomes 7 and lands in slot 6, and Monday (2) becomes 1 and
            // lands in slot 0.
            dayOfWeek = dayOfWeek - 1 == 0 ? 7 : dayOfWeek - 1;

            data[dayOfWeek - 1] += (float) meter;

            DateTime dateTimeToday = new DateTime(System.currentTimeMillis());
            DateTime dateTimeRecord = new DateTime(runRecord.getLasttime() * 1000L);
            if (dateTimeToday.toString("yyyy-MM-dd").equals(dateTimeRecord.toString("yyyy-MM-dd"))) {

                tipIndex = dayOfWeek - 1;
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
