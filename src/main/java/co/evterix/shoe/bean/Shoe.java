/*
 * Holds one shoe record as Gson parses it from JSON, and as the afinal SQLite layer stores it as a
 * row, the layer that the @Table annotation and the DBInfo base type point to. valueOf turns a
 * JSONObject into a Shoe by handing its text to Gson. Gson fills the nested Extras, BrandInfoBean
 * and ShoeColorsBean types from nested JSON objects and arrays by their field names. Snake-case
 * JSON keys reach the fields that carry @SerializedName, and every other field is matched by its
 * own Java name. All fields are public, so callers can bypass the getters and setters, which only
 * read and write them.
 */
package co.evterix.shoe.bean;

import co.evterix.app.domain.DBInfo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONObject;

/**
 * The name string picks the SQLite table that these objects are saved to and loaded from. Changing
 * it points the class at a different table, so rows stored under the old name are no longer found
 * through this class.
 */
@Table(name = "shoe20190803" )
public class Shoe extends DBInfo {

    public int getAddCount() {
        return addCount;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getBrandId() {
        return brandId;
    }

    public BrandInfoBean getBrandInfo() {
        return brandInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCommentCount() {
        return commentCount;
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

    public int getFirstPublic() {
        return firstPublic;
    }

    public int getGender() {
        return gender;
    }

    public int getIsMultiColor() {
        return isMultiColor;
    }

    public int getIsStarting() {
        return isStarting;
    }

    public String getMarketPublicTime() {
        return marketPublicTime;
    }

    public List<String> getModelsList() {
        return modelsList;
    }

    public int getRefPrice() {
        return refPrice;
    }

    public List<ShoeColorsBean> getShoeColors() {
        return shoeColors;
    }

    public int getShoeId() {
        return shoeId;
    }

    public String getShoeIntro() {
        return shoeIntro;
    }

    public List<ShoeColorsBean.ShoeImgsBean> getShoeMainImgs() {
        return shoeMainImgs;
    }

    public String getShoeName() {
        return shoeName;
    }

    public int getShoeStatus() {
        return shoeStatus;
    }

    public String getTechnology() {
        return technology;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getUserConcernId() {
        return userConcernId;
    }

    public boolean isHasConcern() {
        return hasConcern;
    }

    /**
     * Returns the same isStarting value as getIsStarting, since both methods read one field.
     */
    public int is_starting() {
        return isStarting;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandInfo(BrandInfoBean brandInfo) {
        this.brandInfo = brandInfo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public void setFirstPublic(int firstPublic) {
        this.firstPublic = firstPublic;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasConcern(boolean hasConcern) {
        this.hasConcern = hasConcern;
    }

    public void setIsMultiColor(int isMultiColor) {
        this.isMultiColor = isMultiColor;
    }

    public void setIsStarting(int isStarting) {
        this.isStarting = isStarting;
    }

    public void setMarketPublicTime(String marketPublicTime) {
        this.marketPublicTime = marketPublicTime;
    }

    public void setModelsList(List<String> modelsList) {
        this.modelsList = modelsList;
    }

    public void setRefPrice(int refPrice) {
        this.refPrice = refPrice;
    }

    public void setShoeColors(List<ShoeColorsBean> shoeColors) {
        this.shoeColors = shoeColors;
    }

    public void setShoeId(int shoeId) {
        this.shoeId = shoeId;
    }

    public void setShoeIntro(String shoeIntro) {
        this.shoeIntro = shoeIntro;
    }

    public void setShoeMainImgs(List<ShoeColorsBean.ShoeImgsBean> shoeMainImgs) {
        this.shoeMainImgs = shoeMainImgs;
    }

    public void setShoeName(String shoeName) {
        this.shoeName = shoeName;
    }

    public void setShoeStatus(int shoeStatus) {
        this.shoeStatus = shoeStatus;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserConcernId(int userConcernId) {
        this.userConcernId = userConcernId;
    }

    /**
     * 是否关注
     */
    public boolean hasConcern;
    /**
     * 关注ID
     */
    public int    userConcernId;

    public int    firstPublic;

    /**
     * Starts at 0 and stays 0 when the JSON has no shoeStatus key, because Gson builds the object
     * through its constructor and only overwrites fields whose keys are present.
     */
    public int shoeStatus = 0;


    @SerializedName("brand_id")
    public int brandId;
    /**
     * The empty-string default survives when shoe_name is missing, but an explicit JSON null
     * replaces it with null. The same holds for the other string fields given "" here, so callers
     * that must avoid null still need a check.
     */
    @SerializedName("shoe_name")
    public String shoeName = "";
    @SerializedName("brand_name")
    public String brandName = "";
    @SerializedName("cover_img")
    public String coverImg = "";
    @SerializedName("avg_score")
    public float avgScore;
    @SerializedName("total_score")
    public float totalScore;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("shoe_id")
    public int shoeId;

    @SerializedName("shoe_intro")
    public String  shoeIntro  = "";
    @SerializedName("ref_price")
    public int refPrice;

    @SerializedName("is_starting")
    @Transient
    public int     isStarting;

    public String marketPublicTime;

    /**
     * Null when the JSON has no modelsList key, because no default list is assigned; the same
     * holds for shoeColors, brandInfo, extras and shoeMainImgs.
     */
    public List<String> modelsList;

    public List<ShoeColorsBean> shoeColors;

    public BrandInfoBean brandInfo;

    @SerializedName("add_count")
    public int addCount;
    public String technology = "";

    public Extras extras;

    public long createtime;

    public int isMultiColor;

    /**
     * Reuses the image type nested in ShoeColorsBean, so main images and per-color images are
     * parsed from JSON objects with the same keys.
     */
    public List<ShoeColorsBean.ShoeImgsBean> shoeMainImgs;

    public int gender;

    /**
     * Converts the JSONObject back to text and lets a fresh Gson parse it. Any failure is caught
     * and returns null, including a null argument or values that do not fit the field types, for
     * example a non-numeric string where refPrice expects a number. Callers must check the result
     * for null.
     */
    public static Shoe valueOf(JSONObject object) {
        try {
            return new Gson().fromJson(object.toString(), Shoe.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors the JSON object under the extras key; Gson fills hovr from a key of the same name
     * and leaves it 0 when the key is absent.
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

    /**
     * Parsed from the brandInfo JSON object with camelCase keys, unlike ShoeBrand, which maps
     * similarly named fields from snake-case keys. No field here has a default, so missing strings
     * stay null and missing numbers stay 0.
     */
    public static class BrandInfoBean {

        public String brandBg;
        public String brandFaceUrl;
        public String brandIcon;
        public String brandIconSmall;
        public int brandId;
        public String brandImg;
        public String brandIntro;
        public String brandName;
        public int brandStatus;
        public int brandUid;
        public long createTime;
        public int dispOrder;
        /**
         * Declared as Object, so Gson stores whatever the JSON holds: a number arrives as a
         * Double, text as a String, a nested object as a map and null as null. Callers must test
         * the type before using it.
         */
        public Object updateTime;

        public String getBrandBg() {
            return brandBg;
        }

        public String getBrandFaceUrl() {
            return brandFaceUrl;
        }

        public String getBrandIcon() {
            return brandIcon;
        }

        public String getBrandIconSmall() {
            return brandIconSmall;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public String getBrandIntro() {
            return brandIntro;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getBrandStatus() {
            return brandStatus;
        }

        public int getBrandUid() {
            return brandUid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDispOrder() {
            return dispOrder;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setBrandBg(String brandBg) {
            this.brandBg = brandBg;
        }

        public void setBrandFaceUrl(String brandFaceUrl) {
            this.brandFaceUrl = brandFaceUrl;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        public void setBrandIconSmall(String brandIconSmall) {
            this.brandIconSmall = brandIconSmall;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public void setBrandIntro(String brandIntro) {
            this.brandIntro = brandIntro;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBrandStatus(int brandStatus) {
            this.brandStatus = brandStatus;
        }

        public void setBrandUid(int brandUid) {
            this.brandUid = brandUid;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDispOrder(int dispOrder) {
            this.dispOrder = dispOrder;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One color variant, parsed from each element of the shoeColors array. Its shoeImgs list holds
     * image records whose elements carry their own shoeColorId and shoeId fields.
     */
    public static class ShoeColorsBean {

        public String colorImgUrl;
        public int colorItemId;
        public String colorName;
        public int colorStatus;
        public int shoeColorId;
        public int shoeId;
        public List<ShoeImgsBean> shoeImgs;
        // 是否是选中颜色
        public boolean isSelect;

        public String getColorImgUrl() {
            return colorImgUrl;
        }

        public int getColorItemId() {
            return colorItemId;
        }

        public String getColorName() {
            return colorName;
        }

        public int getColorStatus() {
            return colorStatus;
        }

        public int getShoeColorId() {
            return shoeColorId;
        }

        public int getShoeId() {
            return shoeId;
        }

        public List<ShoeImgsBean> getShoeImgs() {
            return shoeImgs;
        }

        /**
         * Gson sets isSelect only from a JSON key named isSelect; otherwise it stays false until
         * setSelect changes it.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setColorImgUrl(String colorImgUrl) {
            this.colorImgUrl = colorImgUrl;
        }

        public void setColorItemId(int colorItemId) {
            this.colorItemId = colorItemId;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setColorStatus(int colorStatus) {
            this.colorStatus = colorStatus;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setShoeColorId(int shoeColorId) {
            this.shoeColorId = shoeColorId;
        }

        public void setShoeId(int shoeId) {
            this.shoeId = shoeId;
        }

        public void setShoeImgs(List<ShoeImgsBean> shoeImgs) {
            this.shoeImgs = shoeImgs;
        }

        /**
         * One image record; the same type fills both a color's shoeImgs and the shoe's
         * shoeMainImgs. Unlike BrandInfoBean.updateTime, updateTime here is a long, so a
         * non-numeric JSON value makes the whole valueOf parse return null.
         */
        public static class ShoeImgsBean {

            public int cover;
            public long createTime;
            public int imgId;
            public String imgUrl;
            public int ranking;
            public int shoeColorId;
            public int shoeId;
            public long updateTime;

            public int getCover() {
                return cover;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getImgId() {
                return imgId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getRanking() {
                return ranking;
            }

            public int getShoeColorId() {
                return shoeColorId;
            }

            public int getShoeId() {
                return shoeId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setCover(int cover) {
                this.cover = cover;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setImgId(int imgId) {
                this.imgId = imgId;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public void setShoeColorId(int shoeColorId) {
                this.shoeColorId = shoeColorId;
            }

            public void setShoeId(int shoeId) {
                this.shoeId = shoeId;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

}
