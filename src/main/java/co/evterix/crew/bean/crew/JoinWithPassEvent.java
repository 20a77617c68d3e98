/*
 * Carries a crew id and a node id as one event object; the no-argument constructor leaves both at
 * 0, and the two-argument one sets both.
 */
package co.evterix.crew.bean.crew;

public class JoinWithPassEvent {
    public int crewId;
    public int nodeId;

    public JoinWithPassEvent() {
    }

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

    public JoinWithPassEvent(int crewId, int nodeId) {
        this.crewId = crewId;
        this.nodeId = nodeId;
    }
}
