package co.evterix.crew.bean.crew.joinSetting;

/**
 * A node (point) of a crew a new member can choose to join; select marks the chosen one.
 */
public class CrewPointItem {
    public int nodeId;
    public int nodeType;
    public String displayNodeName = "";
    public boolean select;

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getDisplayNodeName() {
        return displayNodeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
