/*
 * Declares the two average-statistics requests, each keyed by crew id, type and date.
 */
package crew.statistics.presenter;

public interface AvgStatisticsContract {

    void fetchAvgStatisticsDetail(int crewId, int type, String date);

    void fetchAvgStatistics(int crewId, int type, String date);
}
