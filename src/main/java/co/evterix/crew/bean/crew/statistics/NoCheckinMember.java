package co.evterix.crew.bean.crew.statistics;

/**
 * Holds one member entry: crewId, nodeId, uid, an int lastCheckin and the isCanOpt flag, all in
 * public fields with plain accessors.
 */
public class NoCheckinMember {
    public int getCrewId() {
        return crewId;
    }

    public int getLastCheckin() {
        return lastCheckin;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanOpt() {
        return isCanOpt;
    }

    /**
     * The field is named isCanOpt, but by JavaBeans rules its accessors isCanOpt() and setCanOpt()
     * describe a property named canOpt. Field-based and accessor-based mapping therefore see
     * different names.
     */
    public void setCanOpt(boolean canOpt) {
        isCanOpt = canOpt;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setLastCheckin(int lastCheckin) {
        this.lastCheckin = lastCheckin;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isCanOpt;
    public int crewId;
    public int lastCheckin;
    public int nodeId;
    public int uid;
}
