/*
 * A DBFlow model for one user's check-in on one domain, holding the display name, avatar URL,
 * check-in count, verType and check-in timestamp. SolnoLioCheckin_Table maps its fields to table
 * columns.
 */
package co.evterix.solnolio.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class SolnoLioCheckin extends BaseModel {

    /**
     * Together with domainId, this is the row key in SolnoLioCheckin_Table. A new instance is
     * keyed by the defaults 0 and an empty string until they are set.
     */
    public int uid = 0;

    /**
     * If it is set to null through setDomainId, the table adapter's bindStringOrNull binds it as
     * SQL NULL.
     */
    public String domainId = "";

    @Column
    public String faceurl = "";

    @Column
    public String nick = "";

    /**
     * 点数
     */
    @Column
    public int checkinCount;

    @Column
    public int verType;

    /**
     * 打卡时间
     */
    @Column
    public long checkinTimestamp;

    public int getCheckinCount() {
        return checkinCount;
    }

    public long getCheckinTimestamp() {
        return checkinTimestamp;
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

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    public void setCheckinTimestamp(long checkinTimestamp) {
        this.checkinTimestamp = checkinTimestamp;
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
}
