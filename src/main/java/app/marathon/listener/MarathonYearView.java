/*
 * View contract a presenter calls with year-month lists, global events with a default date, or an
 * error code and message.
 */
package app.marathon.listener;

import co.evterix.app.bean.YearMonthEntity;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

public interface MarathonYearView {

    void showYearMonths(List<YearMonthEntity> result);

    void showGlobalEvents(int defaultDate, List<GlobalEventEntity> globalEvents);

    void showError(int error, String msg);

}
