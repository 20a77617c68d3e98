/*
 * Mutable holder for a recommended user. Each field is public and also has a plain getter and
 * setter, so both routes read and write the same value. Nothing is checked or defaulted beyond
 * Java's zero and null. No field is declared final, so whoever holds the object can change it at
 * any time.
 */
package co.evterix.app.bean.user;

public class RecomUserInfo {
    public int uid;
    public int runnerlevel;
    public int weekmeter;
    public int allmeter;
    public String province;
    public String city;
    public String gender;
    public String nick;
    public String faceurl;
    /**
     * Null until setUserDetail is called; the getter returns it as is, so callers must handle
     * null.
     */
    public UserDetail userDetail;
    public String comment;

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public int getAllmeter() {
        return allmeter;
    }

    public String getCity() {
        return city;
    }

    public String getComment() {
        return comment;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public int getRunnerlevel() {
        return runnerlevel;
    }

    public int getUid() {
        return uid;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public int getWeekmeter() {
        return weekmeter;
    }

    public void setAllmeter(int allmeter) {
        this.allmeter = allmeter;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRunnerlevel(int runnerlevel) {
        this.runnerlevel = runnerlevel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWeekmeter(int weekmeter) {
        this.weekmeter = weekmeter;
    }
}
