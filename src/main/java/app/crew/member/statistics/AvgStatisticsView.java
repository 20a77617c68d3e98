/*
 * Screen contract told when average statistics load or fail; both callbacks carry an
 * AvgStatisticsInfo.
 */
package app.crew.member.statistics;

import co.evterix.crew.bean.crew.statistics.AvgStatisticsInfo;

import crew.view.LoadingView;

public interface AvgStatisticsView extends LoadingView {
    void onAvgLoaded(AvgStatisticsInfo avgStatisticsInfo);
    void onAvgFailed(AvgStatisticsInfo avgStatisticsInfo);
}
