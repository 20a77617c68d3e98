/*
 * A basic user record (id, nick, remark, avatar, gender) with a verification type, verification
 * text and total meters, stored in the "UserInfo20200615" table. It is built either from a JSON
 * object or from a User, and toUser converts it back. isVip is decided from verType, while
 * isPriradexVip is decided from vipMemberState.
 */
package co.evterix.app.domain;

import androidx.annotation.DrawableRes;

import co.evterix.app.bean.User;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

@Table(name = "UserInfo20200615")
public class UserInfo extends BasicUser {

    public static final long serialVersionUID = 1L;

    public int verType;
    public String verContent = "";
    public long allmeter = 0;

    /**
     * Missing keys read as 0 or "". verContent and allmeter are only overwritten when the key is
     * present and non-null, so they otherwise keep "" and 0. vipMemberState is not read from JSON.
     */
    public static UserInfo valueOf(JSONObject jb) {

        UserInfo userInfo = new UserInfo();
        userInfo.uid = jb.optInt("uid");
        userInfo.nick = jb.optString("nick");
        userInfo.remark = jb.optString("remark");
        userInfo.faceurl = jb.optString("faceurl");
        userInfo.gender = jb.optInt("gender");
        userInfo.verType = jb.optInt("verType");
        if (!jb.isNull("verContent"))
            userInfo.setVerContent(jb.optString("verContent"));
        if (!jb.isNull("allmeter")) {
            userInfo.setAllmeter(jb.optLong("allmeter"));
        }
        return userInfo;
    }

    /**
     * Unlike the JSON path, this also copies vipMemberState.
     */
    public static UserInfo valueOf(User user) {
        UserInfo userInfo = new UserInfo();
        userInfo.uid = user.getUid();
        userInfo.nick = user.getNick();
        userInfo.remark = user.getRemark();
        userInfo.faceurl = user.getFaceurl();
        userInfo.gender = user.getGender();
        userInfo.verType = user.getVerType();
        userInfo.verContent = user.getVerContent();
        userInfo.allmeter = user.getAllmeter();
        userInfo.vipMemberState = user.getVipMemberState();
        return userInfo;
    }

    public UserInfo(int uid) {
        this.uid = uid;
    }

    public UserInfo() {
    }

    public long getAllmeter() {
        return allmeter;
    }

    public String getVerContent() {
        return verContent;
    }

    public int getVerType() {
        return verType;
    }

    /**
     * The verType value is judged by User.VerTypes, which is independent of vipMemberState.
     */
    public boolean isVip() {
        return User.VerTypes.isVip(verType);
    }

    public boolean isPriradexVip() {
        // A vipMemberState of 0 returns false and 1 returns true; any negative value also returns
        // false.
        return vipMemberState > 0;
    }

    public void setAllmeter(long allmeter) {
        this.allmeter = allmeter;
    }

    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    /**
     * allmeter is not copied, so a round trip from User to UserInfo and back to User drops it.
     */
    public User toUser() {
        User user = new User();
        user.setUid(getUid());
        user.setNick(getNick());
        user.setFaceurl(getFaceurl());
        user.setGender(getGender());
        user.setRemark(getRemark());
        user.setVerType(getVerType());
        user.setVerContent(getVerContent());
        user.setVipMemberState(getVipMemberState());
        return user;
    }

    /**
     * 获取Vip type 标识的 drawable res。
     */
    @DrawableRes
    public int getVipDrawableRes() {
        return User.getVipDrawableRes(verType);
    }
}
