/*
 * Holds a user's uid, avatar URL, nickname, remark, gender code and VIP state with plain
 * accessors, and builds display names that prefer the remark over the nickname. MALE and FEMALE
 * give gender codes 1 and 2; the field default is 0.
 */
package co.evterix.app.domain;

import android.text.TextUtils;

//基本用户用基类
public class BasicUser extends DBInfo{
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    public int uid = 0;
    public String faceurl = "";
    public String nick = "";
    public String remark = "";
    public int gender = 0;
    public int vipMemberState;

    public int getUid() {
        return uid;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public String getRemark() {
        return remark;
    }

    public int getVipMemberState() {
        return vipMemberState;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVipMemberState(int vipMemberState) {
        this.vipMemberState = vipMemberState;
    }

    public boolean hasRemark(){
        return !TextUtils.isEmpty(remark);
    }

    /**
     * 获取用户名 名字+（备注）
     */
    public String getNameWithRemark(){
        // An empty or null remark yields the nickname alone. Nick "A" with remark "B" gives "A（B）"
        // with full-width parentheses.
        return nick+(TextUtils.isEmpty(remark)?"":("（"+remark +"）"));
    }

    public String getName(){
        // Returns the remark when it is non-empty, otherwise the nickname. name and getDisplayName
        // compute the same thing.
        return TextUtils.isEmpty(remark)?nick:remark;
    }

    @Deprecated
    public String name(){
        return TextUtils.isEmpty(remark)?nick:remark;
    }

    @Deprecated
    public String getDisplayName(){
        return name();
    }
}
