package com.unity3d.player.bean;

/**
 * A moment saved for a feed's replay: where on the track and what it shows.
 */
public class NodeDB {
    public int wayPointIndex;
    public PeriodNode periodNode;
    public int fid;

    public NodeDB(int wayPointIndex, PeriodNode periodNode, int fid) {
        this.wayPointIndex = wayPointIndex;
        this.periodNode = periodNode;
        this.fid = fid;
    }

    public int getWayPointIndex() {
        return wayPointIndex;
    }

    public PeriodNode getPeriodNode() {
        return periodNode;
    }

    public int getFid() {
        return fid;
    }
}
