/*
 * Contract for syncing a training plan with the device calendar: checking for the calendar and its
 * events, creating it, inserting day-by-day training events and clearing them. CalendarPresenter
 * implements it.
 */
package app.training.mvp;

import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;

import app.base.Unsubscribable;

import java.util.List;

public interface CalendarView2 extends Unsubscribable {

    public boolean hasCalendarEvents(int planId);

    public void addCalendarEvent(int planId);

    public void clearCalendarEvents(int planId);

    public boolean hasCalendarAccount(int planId);

    public void insertTrainEvents(int planId, String calendarTitle, UserTrainPlan userTrainPlan, List<TrainData> list, int hour, int min);
}
