/*
 * Flat record of sixteen int fields, each read and written through a getter and setter of the same
 * name. The fields include uid, crewid, nodeId, runid, post_run_id, meter, second, dateline,
 * status, type, memo, fid, node_five, node_ten, node_half and node_full. Every field is a
 * primitive int, so on a new instance any value that was never set reads as 0 rather than null.
 */
package co.evterix.crew.bean.crew.statistics;

public class CheckinMember {
    public int getCrewid() {
        return crewid;
    }

    public int getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    public int getMemo() {
        return memo;
    }

    public int getMeter() {
        return meter;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNode_five() {
        return node_five;
    }

    public int getNode_full() {
        return node_full;
    }

    public int getNode_half() {
        return node_half;
    }

    public int getNode_ten() {
        return node_ten;
    }

    public int getPost_run_id() {
        return post_run_id;
    }

    public int getRunid() {
        return runid;
    }

    public int getSecond() {
        return second;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setMemo(int memo) {
        this.memo = memo;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNode_five(int node_five) {
        this.node_five = node_five;
    }

    public void setNode_full(int node_full) {
        this.node_full = node_full;
    }

    public void setNode_half(int node_half) {
        this.node_half = node_half;
    }

    public void setNode_ten(int node_ten) {
        this.node_ten = node_ten;
    }

    public void setPost_run_id(int post_run_id) {
        this.post_run_id = post_run_id;
    }

    public void setRunid(int runid) {
        this.runid = runid;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Spelled crewid here but crewId in JoinApplyMember and NoCheckinMember. Code that copies
     * between these types must map the name by hand.
     */
    public int crewid;
    public int dateline;
    public int fid;
    /**
     * memo is an int, so it holds a number, not text.
     */
    public int memo;
    public int meter;
    public int nodeId;
    public int node_five;
    public int node_full;
    public int node_half;
    public int node_ten;
    public int post_run_id;
    public int runid;
    public int second;
    public int status;
    public int type;
    public int uid;
}
