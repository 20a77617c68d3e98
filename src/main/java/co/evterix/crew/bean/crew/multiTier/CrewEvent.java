/*
 * Pairs a crew id with a node id so both travel together. The no-argument constructor leaves both
 * at 0.
 */
package co.evterix.crew.bean.crew.multiTier;

public class CrewEvent {
    public CrewEvent(int crewId, int nodeId) {
        this.crewId = crewId;
        this.nodeId = nodeId;
    }

    public CrewEvent() {

    }

    public int crewId;
    public int nodeId;

    public int getCrewId() {
        return crewId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }
}
