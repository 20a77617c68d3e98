/*
 * Serializable record for one node of a crew's hierarchy: nodeId and parentNodeId link it to its
 * parent, level, leaf and childNum describe its place in the tree, and childList and nodePath hold
 * related nodes as strings. The class only stores these values through public fields and matching
 * accessors. Nothing here keeps them consistent, so a node marked leaf with a nonzero childNum is
 * accepted as given.
 */
package co.evterix.crew.bean.crew;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized copies unreadable.
 */
public class UserAdminCrewNode implements Serializable {

    /**
     * Kept as one raw String and never parsed here, unlike the int counters beside it.
     */
    public String      childList;
    public int         childNum;
    public int         createTime;
    public int         crewId;
    public boolean     leaf;
    public int         level;
    public int         nodeId;
    public int         nodeMemberCount;
    public String      nodeName;
    public String      nodePath;
    public int         nodeType;
    public int         parentNodeId;
    public int         updateTime;

    public String getChildList() {
        return childList;
    }

    public int getChildNum() {
        return childNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getCrewId() {
        return crewId;
    }

    public int getLevel() {
        return level;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeMemberCount() {
        return nodeMemberCount;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodePath() {
        return nodePath;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getParentNodeId() {
        return parentNodeId;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * The boolean property uses the is- prefix, so bean-style tools see it as the property leaf.
     */
    public boolean isLeaf() {
        return leaf;
    }

    public void setChildList(String childList) {
        this.childList = childList;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeMemberCount(int nodeMemberCount) {
        this.nodeMemberCount = nodeMemberCount;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setParentNodeId(int parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

}
