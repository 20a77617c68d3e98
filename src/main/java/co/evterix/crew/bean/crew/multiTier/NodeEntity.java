/*
 * Describes one node in a crew's tier structure: crew id, node id, name, level, type code and an
 * int nodeMember. TierManagerInfo uses it for its defaultGroup, its hierarchicalPath and its
 * nodeList. The class only stores values and does no checks.
 */
package co.evterix.crew.bean.crew.multiTier;

public class NodeEntity {

    public int crewId;
    public int level;
    public int nodeId;
    public int nodeMember;
    public String nodeName;
    public int nodeType;

    public int getCrewId() {
        return crewId;
    }

    public int getLevel() {
        return level;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeMember() {
        return nodeMember;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeMember(int nodeMember) {
        this.nodeMember = nodeMember;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }
}
