/*
 * Describes the current user's standing toward a crew: ret gives the membership outcome, role the
 * crew role, and nodeId, nodeType and adminLevel place the user in the crew's hierarchy. Several
 * checks go through hasCrew, which needs ret 0 and a positive crewid, before trusting role or
 * crewid; toCrewStateV1 converts the record into the older CrewState shape.
 */
package co.evterix.crew.bean.crew;

import android.text.TextUtils;

public class CrewStateV2 {
    public int ret;//0 正式成员 1申请中 3被拒绝
    public int crewid;
    public String clubid = "";
    public int jointime;
    public int totalmember;
    public int role;
    public int lasttime;
    public int nodeId;
    public int endNodeid;
    public int nodeType;// 3:领跑员
    public int adminLevel; // 2:群主   1:管理员

    /**
     * The stored role counts only when the user is a confirmed member of that exact crew;
     * otherwise the result is VISITOR, so role LEADER with crewid 5, asked about crew 6, returns
     * -1.
     */
    public int getRoleInCrew(int crewid){
        if(isMemberInCrew(crewid)){
            return role;
        }
        return CrewMember.VISITOR;
    }

    /**
     * TextUtils.isEmpty is true for both null and empty text, so either counts as no club.
     */
    public boolean hasClub() {
        return !TextUtils.isEmpty(clubid);
    }

    public boolean hasCrew() {
        return ret == 0 && crewid > 0;
    }

    public boolean isApplying() {
        return ret == 1;
    }

    /**
     * Unlike getRoleInCrew, this and isTeamLeader do not check hasCrew, so they read role even
     * while ret is 1 or 3.
     */
    public boolean isAssistant() {
        return role == CrewMember.ASSISTANT;
    }

    public boolean isLeaderOrAsst(){
        return isTeamLeader() || isAssistant();
    }

    public boolean isLeaderOrAsstInCrew(int crewid){
        int role = getRoleInCrew(crewid);
        return role == CrewMember.LEADER || role == CrewMember.ASSISTANT ;
    }

    /**
     * hasClub ensures this.clubid is not null before equals is called.
     */
    public boolean isMemberInClub(String clubid) {
        return hasCrew() && hasClub() && this.clubid.equals(clubid);
    }

    public boolean isMemberInCrew(int crewid) {
        return hasCrew() && this.crewid == crewid;
    }

    public boolean isNodeManager() {
        return role == CrewMember.NODE_MANAGER;
    }

    public boolean isRefuse() {
        return ret == 3 && crewid > 0;
    }

    public boolean isTeamLeader() {
        return role == CrewMember.LEADER;
    }

    /**
     * True for leaders and assistants, for a user with a crewid but no nodeId, and for nodeType 3,
     * whatever ret is.
     */
    public boolean isToShowTop(){
        return role == CrewMember.LEADER || role == CrewMember.ASSISTANT ||
                (crewid != 0 && nodeId == 0) || nodeType == 3;
    }

    public CrewState toCrewStateV1() {
        CrewState state = new CrewState();
        state.setRet(ret);
        state.setCrewid(crewid);
        state.setClubid(clubid);
        state.setJointime(jointime);
        state.setRole(role);
        // Maps ret 2 to stat 0, 1 to 1 and 0 to 2; any other ret, such as 3, sets nothing and stat
        // keeps 0. nodeId, endNodeid, nodeType and adminLevel are not carried over.
        if (ret == 2) {
            state.setStat(0);
        } else if (ret == 1) {
            state.setStat(1);
        } else if (ret == 0) {
            state.setStat(2);
        }
        state.setLasttime(lasttime);
        state.setTotalmember(totalmember);
        return state;
    }

    @Override
    public String toString() {
        return "CrewStateV2{" +
                "ret=" + ret +
                ", crewid=" + crewid +
                ", clubid='" + clubid + '\'' +
                ", jointime=" + jointime +
                ", totalmember=" + totalmember +
                ", role=" + role +
                ", lasttime=" + lasttime +
                ", nodeId=" + nodeId +
                ", endNodeid=" + endNodeid +
                ", nodeType=" + nodeType +
                ", adminLevel=" + adminLevel +
                '}';
    }
}
