/*
 * Holds one user's ranking entry within a domain, with plain getters and setters that
 * SolnoLioRank_Table uses to copy values to and from SQLite rows keyed by uid and domainId.
 */
package co.evterix.solnolio.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class SolnoLioRank extends BaseModel {
    /**
     * uid and domainId together form the row key in SolnoLioRank_Table. When a loaded row holds
     * NULL, uid becomes 0 and domainId's "" default is replaced by null.
     */
    public int uid = 0;

    public String domainId = "";


    /**
     * 该领地个人的总米数。
     */
    public int allMeter;

    /**
     * 用户在该领地的打卡次数。
     */
    @Column
    public int checkinCount;

    @Column
    public String faceurl = "";

    @Column
    public String nick = "";

    /**
     * 加V类型。
     */
    @Column
    public int verType;

    @Column
    public int vipMemberState;

    /**
     * allMeter is not among SolnoLioRank_Table's columns, so it is never written to the table or
     * read back. A loaded object keeps its in-memory value.
     */
    public int getAllMeter() {
        return allMeter;
    }

    public int getCheckinCount() {
        return checkinCount;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getNick() {
        return nick;
    }

    public int getUid() {
        return uid;
    }

    public int getVerType() {
        return verType;
    }

    public int getVipMemberState() {
        return vipMemberState;
    }

    public void setAllMeter(int allMeter) {
        this.allMeter = allMeter;
    }

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public void setVipMemberState(int vipMemberState) {
        this.vipMemberState = vipMemberState;
    }
}
