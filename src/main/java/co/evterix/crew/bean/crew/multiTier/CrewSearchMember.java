/*
 * Carries one member record from a crew member search: crew id, user id, role code, a join time,
 * an end node id with its own join time, and the isCanOpt flag. Values come in through the
 * seven-argument constructor or the setters, and are only stored and returned.
 */
package co.evterix.crew.bean.crew.multiTier;

public class CrewSearchMember {
    
    /**
     * Each argument is assigned to the field of the same name without checks. Several arguments
     * are adjacent ints, so a swapped pair compiles and is stored silently.
     */
    public CrewSearchMember(int crewid, int endNodeJointime, int endNodeid, int jointime, int role, int uid, boolean isCanOpt) {
        this.crewid = crewid;
        this.endNodeJointime = endNodeJointime;
        this.endNodeid = endNodeid;
        this.jointime = jointime;
        this.role = role;
        this.uid = uid;
        this.isCanOpt = isCanOpt;
    }

    public int crewid;
    public int endNodeJointime;
    public int endNodeid;
    public int jointime;
    public int role;
    public int uid;
    public boolean isCanOpt;

    public int getCrewid() {
        return crewid;
    }

    public int getEndNodeJointime() {
        return endNodeJointime;
    }

    public int getEndNodeid() {
        return endNodeid;
    }

    public int getJointime() {
        return jointime;
    }

    public int getRole() {
        return role;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanOpt() {
        return isCanOpt;
    }

    /**
     * The boolean accessors drop the "is" prefix: isCanOpt() reads the field and setCanOpt writes
     * it, following bean naming for a property called canOpt.
     */
    public void setCanOpt(boolean canOpt) {
        isCanOpt = canOpt;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setEndNodeJointime(int endNodeJointime) {
        this.endNodeJointime = endNodeJointime;
    }

    public void setEndNodeid(int endNodeid) {
        this.endNodeid = endNodeid;
    }

    public void setJointime(int jointime) {
        this.jointime = jointime;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Leaves every int at 0 and isCanOpt false until the setters fill them.
     */
    public CrewSearchMember() {
    }
}
