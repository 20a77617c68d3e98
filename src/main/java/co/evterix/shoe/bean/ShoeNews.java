/*
 * Carries one shoe's summary for list rows: ids, names, cover image, scores, comment count and
 * recommendation fields, exposed through plain accessors next to the public fields.
 */
package co.evterix.shoe.bean;

/**
 * A shoe as the recommendation, ranking and new-arrival lists give it.
 */
public class ShoeNews {
    public int shoeId;
    public String shoeName;
    public int brandId;
    public String brandName;
    public String coverImg;
    public int isStarting;
    /**
     * Has no accessor in this class; only avgScore is exposed.
     */
    public float score;
    public float avgScore;
    public int commentCount;
    /** 0: no ranking reason shown, 1: picked by the app, otherwise picked by the users. */
    public int recmType;
    /**
     * recmWord, recmType and brandName have getters only.
     */
    public String recmWord;
    public int recognizeScore;

    public int getShoeId() {
        return shoeId;
    }

    public void setShoeId(int shoeId) {
        this.shoeId = shoeId;
    }

    public String getShoeName() {
        return shoeName;
    }

    public void setShoeName(String shoeName) {
        this.shoeName = shoeName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Named differently from its field and setter: reads coverImg, which setCoverImg writes.
     */
    public String getShoeCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getIsStarting() {
        return isStarting;
    }

    public void setIsStarting(int isStarting) {
        this.isStarting = isStarting;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRecmType() {
        return recmType;
    }

    public String getRecmWord() {
        return recmWord;
    }

    public int getRecognizeScore() {
        return recognizeScore;
    }

    public void setRecognizeScore(int recognizeScore) {
        this.recognizeScore = recognizeScore;
    }
}
