package co.evterix.solnolio.bean;

import java.io.Serializable;

/**
 * The runner who holds a smart track (stored with the track detail as JSON).
 */
public class SolnoLioOccupier implements Serializable {
    public int uid;
    public String nick;
    public String faceUrl;
    public String headerUrl;
    public int gender;
    public int verType;
    public int vipMemberState;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getVerType() {
        return verType;
    }

    public int getVipMemberState() {
        return vipMemberState;
    }
}
