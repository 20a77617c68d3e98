/*
 * Screen contract for check-in statistics: one callback delivers the overall CheckinInfo, and a
 * success and failure pair delivers TodayCheckinInfo, alongside LoadingView's loading state.
 */
package app.crew.member.statistics.checkin;

import co.evterix.crew.bean.crew.statistics.CheckinInfo;
import co.evterix.crew.bean.crew.statistics.TodayCheckinInfo;

import crew.view.LoadingView;

public interface CheckinView extends LoadingView {
    void onCheckinLoaded(CheckinInfo checkinInfo);

    void onTodayCheckinLoaded(TodayCheckinInfo todayCheckinInfo);
    void onTodayCheckinFailed(TodayCheckinInfo todayCheckinInfo);
}
