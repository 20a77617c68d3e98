package app.training.mvp;

import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;

import app.base.Unsubscribable;

import java.util.List;

/**
 * Calendar sync operations; each takes a plan id.
 */
public interface CalendarView2 extends Unsubscribable {

    public boolean hasCalendarEvents(int i);

    public void addCalendarEvent(int i);

    public void clearCalendarEvents(int i);

    public boolean hasCalendarAccount(int i);

    public void insertTrainEvents(int i, String str, UserTrainPlan userTrainPlan, List<TrainData> list, int hour, int min);
}
