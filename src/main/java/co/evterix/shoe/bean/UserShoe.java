/*
 * Models one shoe in a user's list: shoe and brand ids and names, cover image, the user's own name
 * for it, size, distance run, counts, retire time and sort order. Gson maps snake_case JSON keys
 * onto the camelCase fields through @SerializedName. @Table names the afinal SQLite table that
 * holds these rows, with DBInfo as the base. Most accessors return fields unchanged, but getName,
 * getBrandName and getLastUsedTime add fallbacks.
 */
package co.evterix.shoe.bean;

import android.text.TextUtils;

import co.evterix.app.domain.DBInfo;

import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * afinal reads and writes this class in the table named here, so renaming it points storage at
 * another table.
 */
@Table(name = "UserShoe_20200515")
public class UserShoe extends DBInfo {

    public int use_count;	//使用次数
    public int add_count;	//收藏次数
    public int comment_count;	//点评次数
    @SerializedName("avg_score")
    public float avgScore;
    public String remark;	//点评
    public long createtime;	//添加时间
    @SerializedName("shoe_name")
    public String shoeName;	//跑鞋名称
    @SerializedName("shoe_id")
    public int shoeId;	//跑鞋id
    @SerializedName("brand_id")
    public int brandId;
    public int uid;
    public int status;
    public int shoeStatus;//退役
    @SerializedName("user_shoe_name")
    public String userShoeName;
    @SerializedName("self_defined")
    public int selfDefined;
    public String shoeGender;
    @SerializedName("brand_name")
    public String brandName;
    public int allmeter;//跑鞋跑步总米数
    @SerializedName("cover_img")
    public String coverImg;//跑鞋封面img
    public String shoeSize;//尺码
    public long retiretime;//退役时间
    @SerializedName("user_shoe_id")
    public int userShoeId;//id
    public int userShoeSort;//排序
    public String shoeSizeType;// 尺码类型
    public int isMultiColor;//是否多颜色
    /**
     * A nested object that stays null when the JSON has no such key.
     */
    public Extras extras;
    /**
     * Zero means not set; getLastUsedTime then falls back to createtime.
     */
    public long lastUsedTime;// 最近使用时间 时间戳毫秒数

    /**
     * Plain int codes from 0 to 3. SHOE_SELF_DEFINED is 0, the default of an int field, so any int
     * that was never set compares equal to it.
     */
    public static class Status {
        public final static int SHOE_SELF_DEFINED = 0;
        public final static int STATUS_NORMAL = 1;
        public final static int STATUS_RETIRE = 2;
        public final static int STATUS_DELETE = 3;
    }

    public int getAdd_count() {
        return add_count;
    }

    public int getAllmeter() {
        return allmeter;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        // Returns an empty string instead of null, so callers can show or join it without a null
        // check.
        return brandName == null ? "" : brandName;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public long getCreatetime() {
        return createtime;
    }

    public Extras getExtras() {
        return extras;
    }

    public int getIsMultiColor() {
        return isMultiColor;
    }

    /**
     *
     * @return 毫秒數
     */
    public long getLastUsedTime() {
        // Treats createtime as seconds and returns milliseconds. For example, lastUsedTime 0 with
        // createtime 1234 gives 1234000, while any nonzero lastUsedTime is returned unchanged.
        if (lastUsedTime == 0) {
            return createtime * 1000L;
        } else {
            return lastUsedTime;
        }
    }

    public String getName() {
        // TextUtils.isEmpty counts both null and "" as empty, so an unset custom name falls back
        // to shoeName. The result can still be null if shoeName is null too.
        return TextUtils.isEmpty(userShoeName) ? shoeName : userShoeName;
    }

    public String getRemark() {
        return remark;
    }

    public long getRetiretime() {
        return retiretime;
    }

    public int getSelfDefined() {
        return selfDefined;
    }

    public String getShoeGender() {
        return shoeGender;
    }

    public int getShoeId() {
        return shoeId;
    }

    public String getShoeName() {
        return shoeName;
    }

    public String getShoeSize() {
        return shoeSize;
    }

    public String getShoeSizeType() {
        return shoeSizeType;
    }

    public int getShoeStatus() {
        return shoeStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public int getUse_count() {
        return use_count;
    }

    public int getUserShoeId() {
        return userShoeId;
    }

    public String getUserShoeName() {
        return userShoeName;
    }

    public int getUserShoeSort() {
        return userShoeSort;
    }

    public void setAdd_count(int add_count) {
        this.add_count = add_count;
    }

    public void setAllmeter(int allmeter) {
        this.allmeter = allmeter;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public void setIsMultiColor(int isMultiColor) {
        this.isMultiColor = isMultiColor;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRetiretime(long retiretime) {
        this.retiretime = retiretime;
    }

    public void setSelfDefined(int selfDefined) {
        this.selfDefined = selfDefined;
    }

    public void setShoeGender(String shoeGender) {
        this.shoeGender = shoeGender;
    }

    public void setShoeId(int shoeId) {
        this.shoeId = shoeId;
    }

    public void setShoeName(String shoeName) {
        this.shoeName = shoeName;
    }

    public void setShoeSize(String shoeSize) {
        this.shoeSize = shoeSize;
    }

    public void setShoeSizeType(String shoeSizeType) {
        this.shoeSizeType = shoeSizeType;
    }

    public void setShoeStatus(int shoeStatus) {
        this.shoeStatus = shoeStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public void setUserShoeId(int userShoeId) {
        this.userShoeId = userShoeId;
    }

    public void setUserShoeName(String userShoeName) {
        this.userShoeName = userShoeName;
    }

    public void setUserShoeSort(int userShoeSort) {
        this.userShoeSort = userShoeSort;
    }

    /**
     * Holds one extra int, hovr, that is parsed and stored together with the shoe.
     */
    public static class Extras {
        public int hovr;

        public int getHovr() {
            return hovr;
        }

        public void setHovr(int hovr) {
            this.hovr = hovr;
        }

    }
}
