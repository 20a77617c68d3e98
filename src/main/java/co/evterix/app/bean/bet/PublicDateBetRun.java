/*
 * PublicDateBetRun is a per-day view of a public run challenge. As a DateObject it spans from the
 * given start time to one second before the same time on the next day. It adds the check-in target
 * and progress, plus participation, record and early-graduation times held as DateTime.
 * Second-based ints are converted with *1000L, and setRecordTime and setAdvanceGraduateTime store
 * null for 0. getCurrentCompleteNum counts completeSheet entries on or before a date, and toString
 * builds a summary line from the DateObject bounds.
 */
package co.evterix.app.bean.bet;

import co.evterix.app.bean.DateObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 公共赛的实体类<br>
 * 主要显示当天的情况
 */
public class PublicDateBetRun extends DateObject {

    public int checkinTimes; //必须要跑的次数
    public int classId;
    public int	completeNum; //已经跑的记录
    public DateTime partinDateTime;
    public int dayRunMeter;
    public String title = "";
    public boolean isTotalComplete; //是否全部完成
    public List<Integer> completeSheet = new ArrayList<>();
    public DateTime recordDateTime;
    public DateTime advanceGraduateDateTime;

    public PublicDateBetRun() {
      // DateTime.now() is called twice, so start and end can differ by a few milliseconds.
      super(DateTime.now(), DateTime.now());

    }

    public PublicDateBetRun(DateTime dateTime, int classId,String title, int checkinTimes, int completeNum, int dayRunMeter, int partinTime, boolean isTotalComplete, List<Integer> completeSheet) {
        // End is start plus one day minus one second; e.g. a start of 00:00:00 gives an end of
        // 23:59:59 on the same day.
        super(dateTime, dateTime.plusDays(1).minusSeconds(1));
        this.classId = classId;
        this.title = title;
        this.checkinTimes = checkinTimes;
        this.completeNum = completeNum;
        this.dayRunMeter = dayRunMeter;
        this.isTotalComplete = isTotalComplete;
        // Seconds are converted to milliseconds in long arithmetic. A partinTime of 0 gives the
        // epoch, not null, unlike the setters below.
        partinDateTime = new DateTime(partinTime * 1000L);
        // Stores the caller's list itself, so later changes to it are seen here and the other way
        // round.
        this.completeSheet = completeSheet;
    }

    public DateTime getAdvanceGraduateDateTime() {
        return advanceGraduateDateTime;
    }

    public int getCheckinTimes() {
    return checkinTimes;
}

    public int getClassId() {
        return classId;
    }
    
    public int getCompleteNum() {
        return completeNum;
    }

    public List<Integer> getCompleteSheet() {
        return completeSheet;
    }

    /**
     * 统计在指定日期当天及之前的完成记录数
     * @param dateTime 指定日期
     */
    public int getCurrentCompleteNum(LocalDate dateTime ) {
      // A null or empty list returns 0 before the date is even checked.
      if (completeSheet == null || completeSheet.size() <= 0) {
        return 0;
      }
      if (dateTime == null) {
        return 0;
      }else{
        int count = 0;
        for (int i = 0; i < completeSheet.size(); i++) {
          // The LocalDate is built in the default time zone, not the offsetPlus8 zone used by
          // PublicBetRun.
          LocalDate cycleTime = new LocalDate(completeSheet.get(i) * 1000L);
          // Counts entries whose day is on or before dateTime. E.g. entries on days 3, 5 and 8 of
          // a month with dateTime on day 5 give 2.
          if (dateTime.isAfter(cycleTime) || dateTime.isEqual(cycleTime)) {
            count ++;
          }
        }

        return count;
      }
    }

    public int getDayRunMeter() {
        return dayRunMeter;
    }

    public DateTime getPartinDateTime() {
        return partinDateTime;
    }

    public DateTime getRecordDateTime() {
        return recordDateTime;
    }
    
    public String getTitle() {
        return title;
    }
    
    public boolean isTotalComplete() {
        return isTotalComplete;
    }


    public void setAdvanceGraduateDateTime(DateTime advanceGraduateDateTime) {
        this.advanceGraduateDateTime = advanceGraduateDateTime;
    }

    public void setAdvanceGraduateTime(int advanceGraduateTime) {
      // 0 means no early graduation and is stored as null, so toString prints " - ".
      if (advanceGraduateTime == 0) {
        setAdvanceGraduateDateTime(null);
      }else{
        setAdvanceGraduateDateTime(new DateTime(advanceGraduateTime * 1000L));
      }

    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
    
    public void setCompleteSheet(List<Integer> completeSheet) {
        this.completeSheet = completeSheet;
    }

    public void setRecordDateTime(DateTime recordDateTime) {
        this.recordDateTime = recordDateTime;
    }

    public void setRecordTime(int recordTime) {
      if (recordTime == 0) {
        setRecordDateTime(null);
      }else{
        // The cast to long has the same effect as the 1000L literal and keeps the product from
        // overflowing an int.
        setRecordDateTime(new DateTime(((long) recordTime) * 1000L));
      }

    }


  @Override
  public String toString() {
    String timeInterval = "(" + toTimeString(getStartDateTime()) + "-" + toTimeString(getEnbDateTime()) + ")";
    // Shows progress as done over required; e.g. completeNum 3 and checkinTimes 10 give "3/10".
    String totalCompleteString = completeNum + "/" + checkinTimes;
    String recordTimeStr = " - ";
    if (recordDateTime != null) {
      recordTimeStr = "打卡时间 " + toTimeString(recordDateTime);
    }

    String advanceGraduateDateTimeStr = " - ";
    if (advanceGraduateDateTime != null) {
      advanceGraduateDateTimeStr = "提前毕业时间 " + toTimeString(advanceGraduateDateTime);
    }

    // classId and the strings fill the %s slots in order, and an absent record or graduation time
    // appears as " - ".
    return String.format("{%s, %s, %s, 进度 %s, %s, %s}", classId, title, timeInterval, totalCompleteString, recordTimeStr, advanceGraduateDateTimeStr);
  }
}
