/*
 * Holds one slide record read from JSON. Gson's @SerializedName binds each snake_case key to a
 * camelCase field, while createtime, lasttime and status carry no annotation and bind by their
 * names as written. The class does no work of its own: its public fields and plain accessors
 * expose the same values.
 */
package co.evterix.talk.bean;

import com.google.gson.annotations.SerializedName;

public class MediaSlideV2 {

    @SerializedName("article_id")
    public int articleId;
    @SerializedName("cover_img")
    public String coverImg;
    /**
     * createtime and lasttime are int, so they hold values up to 2147483647, and Gson fails to
     * bind a larger JSON number into them.
     */
    public int createtime;
    /**
     * disp_order is kept as a String here, whereas TalkDetail reads the same key as an int, so a
     * numeric sort needs parsing first.
     */
    @SerializedName("disp_order")
    public String dispOrder;
    @SerializedName("jump_url")
    public String jumpUrl;
    public int lasttime;
    @SerializedName("slide_id")
    public int slideId;
    @SerializedName("slide_title")
    public String slideTitle;
    @SerializedName("slide_type")
    public int slideType;
    public String status;
    /**
     * subject_id is a String here, while slide_id and article_id are int and TalkDetail reads
     * subject_id as int, so convert ids to one type before comparing them.
     */
    @SerializedName("subject_id")
    public String subjectId;

    public int getArticleId() {
        return articleId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getDispOrder() {
        return dispOrder;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLasttime() {
        return lasttime;
    }

    public int getSlideId() {
        return slideId;
    }

    public String getSlideTitle() {
        return slideTitle;
    }

    public int getSlideType() {
        return slideType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setDispOrder(String dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }

    public void setSlideTitle(String slideTitle) {
        this.slideTitle = slideTitle;
    }

    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
