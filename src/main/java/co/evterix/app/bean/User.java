/*
 * User holds one user's profile: uid, nick, remark, avatar URL, gender, verification type, run
 * level, follow status and membership state. String fields default to "", except userrunlevel,
 * which starts null. Display helpers derive values from these fields: getName picks remark or
 * nick, and getGenderColor and getVipDrawableRes choose resources from verType and gender. The
 * nested VerTypes class supplies the verType constants, the isVip check and the label lookup that
 * toString uses.
 */
package co.evterix.app.bean;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import app.util.ResourceUtils;

import co.evterix.app.base.R;

import com.google.gson.annotations.SerializedName;

public class User {

    public static final int FEMALE = 2;
    public static final int MALE = 1;
    /**
     * Gson reads the key "faceurl" and also accepts "faceUrl" on deserialization, while
     * serialization writes "faceurl".
     */
    @SerializedName(alternate = "faceUrl", value = "faceurl")
    public String faceurl = "";
    public String remark = "";
    public String verContent = "";
    public long allmeter = 0L;
    public String nick = "";
    public int uid = 0;
    /**
     * 用户种类：0:普通 | 1:官方账号 v | 2:品牌账号 v | 3:认证用户 v
     */
    public int verType;
    /**
     * 1（男），2（女）, 0（未知）
     */
    public int gender = 0;
    /**跑步水平，取值见 UserExtraV2.UserRunLevel*/
    public String userrunlevel;
    /**关注状态*/
    public int followStatus = -1;

    public User() {
    }

    public User(int uid) {
        this.uid = uid;
    }

    /**
     * 总里程 米
     */
    public long getAllmeter() {
        return allmeter;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getGender() {
        return gender;
    }
    
    /**
     * The brand check runs first, so a brand account gets the neutral color whatever its gender.
     * Otherwise MALE maps to blue, FEMALE to red, and 0 or any other value falls back to the
     * neutral color.
     */
    public int getGenderColor() {
        if (verType == VerTypes.BRAND) {
            return ResourceUtils.getColor(R.color.white_tran_06);
        }
        if (gender == MALE) {
            return ResourceUtils.getColor(R.color.blue_tran);
        } else if (gender == FEMALE) {
            return ResourceUtils.getColor(R.color.red_tran);
        }
        return ResourceUtils.getColor(R.color.white_tran_06);
    }
    
    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty, so a null or cleared remark falls
        // back to nick; e.g. remark "" with nick "Tom" returns "Tom".
        return TextUtils.isEmpty(remark) ? nick : this.remark;
    }

    public String getNick() {
        return nick;
    }
    
    public String getRemark() {
        return remark;
    }

    public int getUid() {
        return uid;
    }

    /**跑步水平，取值见 UserExtraV2.UserRunLevel*/
    public String getUserRunLevel() {
        return userrunlevel;
    }

    public String getVerContent() {
        return verContent;
    }

    public int getVerType() {
        return verType;
    }

    @DrawableRes
    public int getVipDrawableRes() {
        // Delegates to the static mapping with this user's verType, so NORMAL or an unknown type
        // yields 0, which is not a drawable id and must be checked by callers.
        return getVipDrawableRes(verType);
    }

    /**
     * A value above zero counts as a membership in isPriradexVip; zero and negatives do not.
     */
    public int getVipMemberState() {
        return vipMemberState;
    }

    public boolean isFemale() {
        return gender == FEMALE;
    }

    /**
     * Depends only on vipMemberState and is independent of verType, whereas isVip checks verType
     * alone.
     */
    public boolean isPriradexVip() {
        return vipMemberState > 0;
    }

    public boolean isMale() {
        return gender == MALE;
    }

    public boolean isVip() {
        return VerTypes.isVip(verType);
    }

    public void setAllmeter(long allmeter) {
        this.allmeter = allmeter;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    
    public void setGender(int gender) {
        this.gender = gender;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**跑步水平，取值见 UserExtraV2.UserRunLevel*/
    public void setUserRunLevel(String userrunlevel) {
        this.userrunlevel = userrunlevel;
    }

    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public void setVipMemberState(int vipMemberState) {
        this.vipMemberState = vipMemberState;
    }

    /**
     * With no initializer it starts at 0, so isPriradexVip is false until a positive value is set.
     */
    public int vipMemberState;

    @Override
    public String toString() {
        // VerTypes.getName indexes the NAMES array, so a verType outside 0..3 makes toString throw
        // ArrayIndexOutOfBoundsException.
        return "{uid=" + uid + ", " +
                "nick='" + nick + '\'' +", " +
                "verType=" + VerTypes.getName(verType) + ", " +
                "gender=" + gender +
                '}';
    }

    @DrawableRes
    public static int getVipDrawableRes(int verType) {
        // OFFICIAL (1) gives the red badge, BRAND (2) blue and VIP (3) gold; NORMAL and any other
        // value give 0.
        switch (verType) {
            case VerTypes.OFFICIAL:
                return R.drawable.ico_base_v_red;
            case VerTypes.BRAND:
                return R.drawable.ico_base_v_blue;
            case VerTypes.VIP:
                return R.drawable.ico_base_v_gold;
            default:
                return 0;
        }
    }

    /**
     * 用户种类：0:普通用户<br/>
     *         1:官方账号<br/>
     *         2:品牌账号<br/>
     *         3:认证用户<br/>
     */
    public static class VerTypes {

        public static final int MIN_VIP = 1;
        public static final int NORMAL = 0;
        public static final int OFFICIAL = 1;
        public static final int BRAND = 2;
        public static final int VIP = 3;

        /**
         * The array is indexed directly by verType, so its order must match the constants: index 0
         * (NORMAL) has an empty label and indexes 1 to 3 hold the other labels.
         */
        public static final String[] NAMES = new String[]{
                "",
                "官号",
                "品牌号",
                "认证用户"
        };

        public static String getName(int verType) {
            return NAMES[verType];
        }

        public static boolean isVip(int verType) {
            // True for 1, 2 and 3 only; NORMAL and out-of-range values give false.
            return verType == OFFICIAL || verType == BRAND || verType == VIP;
        }
    }
}
