/*
 * Gathers what one level of a crew's tier management needs: the path of nodes down to the current
 * one, the nodes listed at that level, admin and member lists, a default group, a total member
 * count and an isLast flag. Every list starts empty rather than null. Only getAdminList restores
 * an empty list after a null is set; the other getters return whatever was assigned.
 */
package co.evterix.crew.bean.crew.multiTier;

import java.util.ArrayList;
import java.util.List;

public class TierManagerInfo {

    public NodeEntity defaultGroup;
    public boolean isLast;
    public List<MemberEntity> adminList = new ArrayList<>();
    public List<NodeEntity> hierarchicalPath = new ArrayList<>();
    @Deprecated
    public List<MemberEntity> memberList = new ArrayList<>();
    public List<NodeEntity> nodeList = new ArrayList<>();
    public int totalMember;   //组下的总成员数

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public List<MemberEntity> getAdminList() {
        // Replaces a null list with a new empty one and keeps it. Callers can then iterate or add
        // without a null check, and later calls return that same list.
        if (adminList == null) {
            adminList = new ArrayList<>();
        }
        return adminList;
    }

    public NodeEntity getCurrentNode() {
        // The current node is the last entry of the path. For a path of top, branch, team it
        // returns team; for an empty path it returns null.
        if (hierarchicalPath.size() > 0) {
            return hierarchicalPath.get(hierarchicalPath.size() - 1);
        }
        return null;
    }

    public NodeEntity getDefaultGroup() {
        return defaultGroup;
    }

    public List<NodeEntity> getHierarchicalPath() {
        return hierarchicalPath;
    }

    public boolean isLast() {
        return isLast;
    }

    @Deprecated
    public List<MemberEntity> getMemberList() {
        return memberList;
    }

    public List<NodeEntity> getNodeList() {
        return nodeList;
    }

    public void setAdminList(List<MemberEntity> adminList) {
        this.adminList = adminList;
    }

    public void setDefaultGroup(NodeEntity defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public void setHierarchicalPath(List<NodeEntity> hierarchicalPath) {
        this.hierarchicalPath = hierarchicalPath;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Deprecated
    public void setMemberList(List<MemberEntity> memberList) {
        this.memberList = memberList;
    }

    public void setNodeList(List<NodeEntity> nodeList) {
        this.nodeList = nodeList;
    }

}
