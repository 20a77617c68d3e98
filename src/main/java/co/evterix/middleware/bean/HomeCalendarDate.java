/*
 * Gathers what is shown for one calendar day (marathons, trainings, run records and bet runs) into
 * lists that are never null after construction. Trainings are sorted by plan detail id as they
 * come in, which is what getLastTraining relies on. Counting, presence and fraud checks and the
 * debug string all read these lists.
 */
package co.evterix.middleware.bean;

import androidx.annotation.NonNull;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.app.bean.bet.PublicDateBetRun;
import co.evterix.app.domain.RunRecord;

import app.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class HomeCalendarDate {
    /**
     * Indexed by Joda's getDayOfWeek, which runs from 1 (Monday) to 7 (Sunday), so slot 0 stays
     * blank; Wednesday gives 3 and "三".
     */
    public static final String[] DAYS_OF_WEEK = new String[]{"", "一", "二", "三", "四", "五", "六", "日"};
    public static final String[] DAYS_OF_WEEK_EN = new String[]{"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    public DateTime date;
    public List<PublicDateOLMarathon> marathons;
    public List<PublicDateTraining> trainings;
    public List<RunRecord> runRecords;
    public List<PublicDateBetRun> betRuns;

    public HomeCalendarDate(@NonNull DateTime date, List<PublicDateOLMarathon> marathons, List<PublicDateTraining> trainings,
                            List<RunRecord> runRecords, List<PublicDateBetRun> betRuns) {
        this.date = date;
        // Null inputs become empty lists so the size checks below need no null guards; only
        // trainings are sorted, and the caller's own list is reordered.
        this.marathons = marathons == null ? new ArrayList<>() : marathons;
        this.trainings = trainings == null ? new ArrayList<>() : sort(trainings);
        this.runRecords = runRecords == null ? new ArrayList<>() : runRecords;
        this.betRuns = betRuns == null ? new ArrayList<>() : betRuns;
    }

    public List<PublicDateBetRun> getBetRuns() {
        return betRuns;
    }

    public int getCount() {
        return marathons.size() + trainings.size() + runRecords.size() + betRuns.size();
    }

    public DateTime getDate() {
        return date;
    }

    /**
     * Relies on the ascending sort from the constructor: with plan detail ids 5, 9 and 7 passed
     * in, this returns the one with id 9.
     */
    public PublicDateTraining getLastTraining() {
        if (trainings.size() == 0) {
            return null;
        }

        return trainings.get(trainings.size() - 1);
    }

    public List<PublicDateOLMarathon> getMarathons() {
        return marathons;
    }

    public List<RunRecord> getRunRecords() {
        return runRecords;
    }

    public List<PublicDateTraining> getTrainings() {
        return trainings;
    }

    /**
     * 判断当日是否有事件
     */
    public boolean hasEvents() {
        // Gives the same result as getCount() > 0.
        return marathons.size() > 0 || trainings.size() > 0 || runRecords.size() > 0 || betRuns.size() > 0;
    }

    //当日有跑步记录，并且该跑步记录没有作弊
    public boolean hasRecordAndNotFraud() {
        if (runRecords != null && runRecords.size() > 0) {
            for (RunRecord runRecord : runRecords) {
                // A single record with is_fraud 0 is enough for true.
                if (runRecord.getIs_fraud() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<PublicDateTraining> sort(List<PublicDateTraining> trainings) {
        // Collections.sort reorders the list in place, ascending by planDetailId, and the same
        // list object is returned.
        Collections.sort(trainings, new Comparator<PublicDateTraining>() {
            @Override
            public int compare(PublicDateTraining o1, PublicDateTraining o2) {
                return o1.getPlanDetailId() - o2.getPlanDetailId();
            }
        });
        return trainings;
    }

    @Override
    public String toString() {
        // Only the first training, marathon and bet run are named; run records do not appear.
        return "{" + DateUtils.format(date) + ", 周" + DAYS_OF_WEEK[date.getDayOfWeek()] + ", "
                + (trainings.size() == 0 ? "" : trainings.get(0).getDetailName()) + "..., "
                + (marathons.size() == 0 ? "" : marathons.get(0).getName()) + "..., "
                + (betRuns.size() == 0 ? "" : betRuns.get(0).getTitle()) + "..."
                + '}';
    }
}
