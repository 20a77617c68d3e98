/*
 * Describes one node in a crew's tier list, with its depth level, type and member count, plus an
 * isSelect flag changed through setSelect. A new object has a null nodeName, every int at 0 and
 * isSelect false.
 */
package co.evterix.crew.bean.crew;

public class CrewTierInfo {
    public int nodeId;
    public String nodeName;
    public int level;
    public int crewId;
    public int nodeType;
    public int nodeMember;
    public boolean isSelect;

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

    /**
     *
     * 节点类型，3 领跑员
     */
    public int getNodeType() {
        return nodeType;
    }

    public boolean isSelect() {
        return isSelect;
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

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
