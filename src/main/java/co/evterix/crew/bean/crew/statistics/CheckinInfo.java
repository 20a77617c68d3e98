/*
 * Carries check-in figures for one cycle: the cycle label, int start and end times, totalMember,
 * checkinTotalMember, a list of integer dividing values and chartData bars as BarInfo entries. The
 * getters and setters only store and return the public fields, with no checks or copying. Both
 * lists are null until set.
 */
package co.evterix.crew.bean.crew.statistics;

import java.util.List;

public class CheckinInfo {
    public List<BarInfo> getChartData() {
        return chartData;
    }

    public int getCheckinTotalMember() {
        return checkinTotalMember;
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

    public int getTotalMember() {
        return totalMember;
    }

    public void setChartData(List<BarInfo> chartData) {
        this.chartData = chartData;
    }

    public void setCheckinTotalMember(int checkinTotalMember) {
        this.checkinTotalMember = checkinTotalMember;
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

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    /**
     * Set separately from totalMember. Nothing here keeps the two counts consistent, so any ratio
     * such as 12 of 20 giving 0.6 must be worked out by the caller.
     */
    public int checkinTotalMember;
    public List<BarInfo> chartData;
    public String cycle;
    public int cycleStartTime;
    public int cycleEndTime;
    public List<Integer> dividing;
    public int totalMember;
}
