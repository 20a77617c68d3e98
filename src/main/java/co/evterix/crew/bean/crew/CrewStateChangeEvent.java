/*
 * Carries the result of a change to a user's crew membership: the crew and node it concerns and a
 * ret code that SUCCESS and FAIL name. The one constructor sets all three fields, and setters can
 * change them later.
 */
package co.evterix.crew.bean.crew;

public class CrewStateChangeEvent {
    public static final int SUCCESS = 1;
    /**
     * FAIL has a value distinct from SUCCESS, so a ret check can tell the two apart.
     */
    public static final int FAIL = 0;

    public int crewId;
    public int nodeId;
    public int ret;

    public CrewStateChangeEvent(int crewId, int nodeId, int ret) {
        this.crewId = crewId;
        this.nodeId = nodeId;
        this.ret = ret;
    }

    public int getCrewId() {
        return crewId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getRet() {
        return ret;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // Includes all three fields.
        return "CrewStateChangeEvent{" +
                "crewId=" + crewId +
                ", nodeId=" + nodeId +
                ", ret=" + ret +
                '}';
    }
}
