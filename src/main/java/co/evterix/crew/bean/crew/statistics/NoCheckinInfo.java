/*
 * Describes one cycle: the cycle label, int start and end times, a totalmember count and listdata
 * holding NoCheckinMember entries. totalmember is stored on its own rather than derived from
 * listdata, so it can differ from listdata.size() unless whoever fills both keeps them equal.
 * listdata is null until set.
 */
package co.evterix.crew.bean.crew.statistics;

import java.util.List;

public class NoCheckinInfo {
    public String getCycle() {
        return cycle;
    }

    public int getCycleEndTime() {
        return cycleEndTime;
    }

    public int getCycleStartTime() {
        return cycleStartTime;
    }

    public List<NoCheckinMember> getListdata() {
        return listdata;
    }

    public int getTotalmember() {
        return totalmember;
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

    public void setListdata(List<NoCheckinMember> listdata) {
        this.listdata = listdata;
    }

    public void setTotalmember(int totalmember) {
        this.totalmember = totalmember;
    }

    public int cycleStartTime;
    public int cycleEndTime;
    public String cycle;
    public int totalmember;
    public List<NoCheckinMember> listdata;
}
