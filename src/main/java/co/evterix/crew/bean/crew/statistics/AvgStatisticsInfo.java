/*
 * Carries statistics for one cycle: the cycle label, int start and end times, an int avgValue, a
 * list of integer dividing values and the chartData bars as BarInfo entries. The fields are public
 * and also exposed through getters and setters. These do no checking or copying, so each list is
 * held exactly as given and stays null until set.
 */
package co.evterix.crew.bean.crew.statistics;

import java.util.List;

public class AvgStatisticsInfo {
    public int getAvgValue() {
        return avgValue;
    }

    public List<BarInfo> getChartData() {
        return chartData;
    }

    public String getCycle() {
        return cycle;
    }

    public int getCycleEndTime() {
        return cycleEndTime;
    }

    public int getCycleStartTime() {
        return cycleStartTime;
    }

    public List<Integer> getDividing() {
        return dividing;
    }

    public void setAvgValue(int avgValue) {
        this.avgValue = avgValue;
    }

    public void setChartData(List<BarInfo> chartData) {
        this.chartData = chartData;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setCycleEndTime(int cycleEndTime) {
        this.cycleEndTime = cycleEndTime;
    }

    public void setCycleStartTime(int cycleStartTime) {
        this.cycleStartTime = cycleStartTime;
    }

    public void setDividing(List<Integer> dividing) {
        this.dividing = dividing;
    }

    public int cycleStartTime;
    public int cycleEndTime;
    public String cycle;
    public int avgValue;
    public List<Integer> dividing;
    public List<BarInfo> chartData;
}
