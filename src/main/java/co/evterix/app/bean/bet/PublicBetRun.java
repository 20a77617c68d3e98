/*
 * PublicBetRun is the raw record of a user's progress in a public run challenge. It holds the
 * required check-in count, the completed count, the daily distance and several int time fields.
 * completeSheet lists the completion timestamps in seconds. getCompleteDateTimeAtThatDay finds the
 * completion that falls on a given calendar day in the offsetPlus8 zone, and
 * getCompleteDateTimeSheet hands the whole list to DateUtils for conversion. The other int time
 * fields are returned as stored.
 */
package co.evterix.app.bean.bet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class PublicBetRun {
    
    public static final transient int COMPLETE = 1;
    
    /**
     * Each entry is a Unix time in seconds. The list starts empty, but setCompleteSheet can
     * replace it with null, and then getCompleteDateTimeAtThatDay throws NullPointerException when
     * it iterates.
     */
    public List<Integer> completeSheet = new ArrayList<>();
    public int advanceGraduateTime;
    public int checkinTimes; //必须要跑的次数
    public int classId;
    public int completeNum; //已经跑的记录
    public int dayRunMeter;
    public int partinTime;
    public int startRunTime;
    public int endRunTime;
    public int isAdvanceGraduate; //是否提前毕业
    public int isTotalComplete; //是否全部完成
    public String title = "";
    
    public int getAdvanceGraduateTime() {
        return advanceGraduateTime;
    }


    public int getCheckinTimes() {
        return checkinTimes;
    }


    public int getClassId() {
        return classId;
    }

    @Nullable
    public DateTime getCompleteDateTimeAtThatDay(@NonNull DateTime dateTime) {
        for (Integer timeLong : completeSheet) {
            // Multiplying by 1000L makes the product a long; with int arithmetic a seconds value
            // such as 1700000000 would overflow.
            long millis = timeLong * 1000L;
            // Both sides are turned into a LocalDate in the DateUtils.Zones.offsetPlus8 zone, so
            // the match is by calendar day in that zone whatever zone dateTime carries. For
            // example, an entry at 23:30 in that zone matches its own day, but one at 00:10 of the
            // next day does not.
            if (dateTime.withZone(DateUtils.Zones.offsetPlus8).toLocalDate().equals(new LocalDate(millis, DateUtils.Zones.offsetPlus8))) {
                // Returns the first matching entry in list order and ignores any later entries on
                // the same day. The returned DateTime uses the default zone.
                return new DateTime(millis);
            }
        }

        // Also reached when the list is empty.
        return null;
    }

    ////////////////////////////////////////////////Helper Method/////////////////////////////////////////////////

    public List<DateTime> getCompleteDateTimeSheet() {
        return DateUtils.toDateTimes(completeSheet);
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public List<Integer> getCompleteSheet() {
        return completeSheet;
    }

    public int getDayRunMeter() {
        return dayRunMeter;
    }
    
    public int getEndRunTime() {
        return endRunTime;
    }
    
    public int getIsAdvanceGraduate() {
        return isAdvanceGraduate;
    }
    public int getIsTotalComplete() {
        return isTotalComplete;
    }
    
    public int getPartinTime() {
        return partinTime;
    }
    public int getStartRunTime() {
        return startRunTime;
    }

    public String getTitle() {
        return title;
    }
    public void setAdvanceGraduateTime(int advanceGraduateTime) {
        this.advanceGraduateTime = advanceGraduateTime;
    }
    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
    }
    
    
    public void setClassId(int classId) {
        this.classId = classId;
    }
    
    
    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }
    
    
    public void setCompleteSheet(List<Integer> completeSheet) {
        this.completeSheet = completeSheet;
    }

    public void setDayRunMeter(int dayRunMeter) {
        this.dayRunMeter = dayRunMeter;
    }

    
    public void setEndRunTime(int endRunTime) {
        this.endRunTime = endRunTime;
    }
    
    public void setIsAdvanceGraduate(int isAdvanceGraduate) {
        this.isAdvanceGraduate = isAdvanceGraduate;
    }
    
    public void setIsTotalComplete(int isTotalComplete) {
        this.isTotalComplete = isTotalComplete;
    }
    
    
    
    public void setPartinTime(int partinTime) {
        this.partinTime = partinTime;
    }
    
    
    public void setStartRunTime(int startRunTime) {
        this.startRunTime = startRunTime;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

}
