/*
 * Read and write access to the signed-in user's profile fields, plus conversion to a User bean.
 * UserManager hands out an implementation and treats a uid of zero or below as a guest.
 */
package app.core;

import co.evterix.app.bean.User;

/**
 * 用户接口
 */
public interface UserInfo {
    int getUid();

    String getNick();

    String getIntroduction();

    void setUid(int uid);

    int getGender();

    String getBirthday();

    int getHeight();

    int getWeight();

    boolean isPriradexVip();

    long getAllmeter();

    void setFaceurl(String faceurl);

    String getFaceurl();

    long getRegtime();

    void setIntroduction(String writed);

    String getUserrunlevel();

    int getMaxWeekBadgeId();

    int getMaxContinuousWeeks();

    String getSid();

    String getCell();

    User toUser();
}
