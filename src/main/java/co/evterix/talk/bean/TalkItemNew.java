/*
 * Holds one article item, combining text, cover and image URLs, counters and several time values.
 * It has no serialization annotations and implements no interface, so a reflective mapper binds
 * keys to these camelCase names exactly and Java serialization cannot write it. Each field is
 * public and also has a getter and a setter that only read or assign it.
 */
package co.evterix.talk.bean;

import java.util.List;

public class TalkItemNew {

    /**
     * createtime, lasttime, pubTime, depubTime and the optimize window times are long, wide enough
     * for millisecond epoch values, unlike the int times in TalkDetail.
     */
    public long createtime;

    public String subjectName;

    /**
     * appCnt and webCnt carry camelCase names, so JSON keyed app_cnt or web_cnt, as TalkDetail
     * reads it, would not bind here without a naming policy.
     */
    public int appCnt;

    public int articleId;

    public int commentCnt;

    public String coverImg;

    /**
     * subjectId is int here, while MediaSlideV2 holds subject_id as a String.
     */
    public int subjectId;

    public int viewCnt;

    public int favorCnt;

    public String subTitle;

    public String keyWord;

    public String title;

    public int webCnt;

    public String content;

    public String sourceName;

    /**
     * images has no initializer and stays null until set, so callers must check it before
     * iterating, and an empty list and null are distinct states.
     */
    public List<String> images;

    public long lasttime;

    public int dispOrder;

    public int followCnt;

    /**
     * optimizeStartTime and optimizeEndTime are long while optimizeRandom is int, and no code in
     * this class compares or uses them.
     */
    public long optimizeEndTime;

    public int optimizeRandom;

    public long optimizeStartTime;

    public long pubTime;

    /**
     * showType is a bare int with no constants or checks in this class, so any int is accepted,
     * including 0 from an unset field.
     */
    public int showType;

    public long depubTime;

    public int getAppCnt() {
        return appCnt;
    }

    public int getArticleId() {
        return articleId;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getDepubTime() {
        return depubTime;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public int getFavorCnt() {
        return favorCnt;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public List<String> getImages() {
        return images;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public long getLasttime() {
        return lasttime;
    }

    public long getOptimizeEndTime() {
        return optimizeEndTime;
    }

    public int getOptimizeRandom() {
        return optimizeRandom;
    }

    public long getOptimizeStartTime() {
        return optimizeStartTime;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getShowType() {
        return showType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public int getWebCnt() {
        return webCnt;
    }

    public void setAppCnt(int appCnt) {
        this.appCnt = appCnt;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDepubTime(long depubTime) {
        this.depubTime = depubTime;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setFavorCnt(int favorCnt) {
        this.favorCnt = favorCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setOptimizeEndTime(long optimizeEndTime) {
        this.optimizeEndTime = optimizeEndTime;
    }

    public void setOptimizeRandom(int optimizeRandom) {
        this.optimizeRandom = optimizeRandom;
    }

    public void setOptimizeStartTime(long optimizeStartTime) {
        this.optimizeStartTime = optimizeStartTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setWebCnt(int webCnt) {
        this.webCnt = webCnt;
    }
}
