/*
 * Declares the check-in history request and the request for one day's check-ins.
 */
package crew.statistics.presenter;

public interface CheckinContract {

    void loadCheckinHistory(int crewId, int type, String value);

    void loadTodayCheckin(int crewId, int type, int day, int page, int strict);
}
