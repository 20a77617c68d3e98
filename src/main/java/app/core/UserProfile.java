/*
 * Backs part of the UserInfo getters with public fields and answers the rest with fixed zeros and
 * false, whatever the fields hold. Only uid, faceurl and introduction have setters; the other
 * fields change only by writing them directly. toUser builds a fresh User from a subset of the
 * fields.
 */
package app.core;

import co.evterix.app.bean.User;

/**
 * The profile UserManager hands out before anyone logs in: a guest with uid 0 and empty fields.
 */
public class UserProfile implements UserInfo {

    public int uid = 0;
    public String nick = "";
    public String introduction = "";
    public String faceurl = "";
    public String birthday = "";
    public String userrunlevel = "";
    public String sid = "";
    public String cell = "";

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    @Override
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Gender, height, weight, total metres, registration time and the week badge values have no
     * field here, so these getters stay 0 even after the setters run.
     */
    @Override
    public int getGender() {
        return 0;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWeight() {
        return 0;
    }

    @Override
    public boolean isPriradexVip() {
        return false;
    }

    @Override
    public long getAllmeter() {
        return 0;
    }

    @Override
    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    @Override
    public String getFaceurl() {
        return faceurl;
    }

    @Override
    public long getRegtime() {
        return 0;
    }

    @Override
    public void setIntroduction(String writed) {
        this.introduction = writed;
    }

    @Override
    public String getUserrunlevel() {
        return userrunlevel;
    }

    @Override
    public int getMaxWeekBadgeId() {
        return 0;
    }

    @Override
    public int getMaxContinuousWeeks() {
        return 0;
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public String getCell() {
        return cell;
    }

    /**
     * Only uid, nick and faceurl are carried over; the User's other fields stay as its constructor
     * leaves them, and later changes to this profile don't reach it.
     */
    @Override
    public User toUser() {
        User user = new User();
        user.setUid(uid);
        user.setNick(nick);
        user.setFaceurl(faceurl);
        return user;
    }
}
