/*
 * Describes one crew member placed in a tier node: crew and node ids, user id, nickname, role
 * code, join time, a running total and an int faceurl. Two flags travel with it: isShow starts
 * true and isCanOpt starts false. SpecialMemberEntity extends this class and reads role while it
 * is being constructed.
 */
package co.evterix.crew.bean.crew.multiTier;

public  class MemberEntity{

    public int crewId;
    public int faceurl;
    public int jointime;
    public String nick;
    public int nodeId;
    public int role;
    public int uid;
    public int runTotal;
    /**
     * Starts true, so an entity that never calls setShow counts as shown.
     */
    public boolean isShow = true;
    public boolean isCanOpt;

    public int getCrewId() {
        return crewId;
    }

    public int getFaceurl() {
        return faceurl;
    }

    public int getJointime() {
        return jointime;
    }

    public String getNick() {
        return nick;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getRole() {
        return role;
    }

    public int getUid() {
        return uid;
    }

    public int getRunTotal() {
        return runTotal;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * isShow() and setShow follow bean naming for a boolean field called isShow, so the property
     * seen through the accessors is named show.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isCanOpt() {
        return isCanOpt;
    }

    public void setCanOpt(boolean canOpt) {
        isCanOpt = canOpt;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setFaceurl(int faceurl) {
        this.faceurl = faceurl;
    }

    public void setJointime(int jointime) {
        this.jointime = jointime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRunTotal(int runTotal) {
        this.runTotal = runTotal;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
