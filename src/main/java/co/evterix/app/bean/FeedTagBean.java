/*
 * One search or feed tag entry, holding content text, int time and flag values, item and document
 * ids, and switches for how its view is shown. Only itemId and extraInfo start as empty strings;
 * every other field starts at null, 0 or false. getExtraInfo also maps a stored null to an empty
 * string, while the other getters return fields exactly as held.
 */
package co.evterix.app.bean;

public class FeedTagBean {

    public String keyword, type, content, name;// 内容域的字段
    /**
     * Held as int, whose range ends at 2147483647, so any epoch timestamp stored here must be in
     * seconds; millisecond values would overflow.
     */
    public int createTime, updateTime, startTime, endTime, hiddenFlag, delFlag; //时间
    /**
     * itemId and extraInfo begin as empty strings, so a fresh bean returns non-null for them,
     * though a setter can still store null.
     */
    public String documentId, itemId = "", modelTitle, itemDesc, itemStatus, image, extraInfo = "";
    /**
     * Kept as int, not boolean, so each can hold values other than 0 and 1.
     */
    public int showNoResults, showHeat; //view控件相关字段
    public boolean showMore;//展示查看更多柄体
    public boolean defaultSearch;//相关搜索，相关推荐

    public String getContent() {
        return content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDocumentId() {
        return documentId;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getExtraInfo() {
        // After setExtraInfo(null), the field holds null but this returns an empty string.
        return extraInfo == null ? "" : extraInfo;
    }

    public int getHiddenFlag() {
        return hiddenFlag;
    }

    public String getImage() {
        return image;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemId() {
        // Has no null guard, so after setItemId(null) this returns null.
        return itemId;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public String getName() {
        return name;
    }

    public int getShowHeat() {
        return showHeat;
    }

    public int getShowNoResults() {
        return showNoResults;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public boolean isDefaultSearch() {
        return defaultSearch;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDefaultSearch(boolean defaultSearch) {
        this.defaultSearch = defaultSearch;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setHiddenFlag(int hiddenFlag) {
        this.hiddenFlag = hiddenFlag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowHeat(int showHeat) {
        this.showHeat = showHeat;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setShowNoResults(int showNoResults) {
        this.showNoResults = showNoResults;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
