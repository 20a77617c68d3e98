/*
 * Describes a section heading: titleRes holds the int id passed as titleId, hasMore is a flag, and
 * analyticsTitle, url, hasChange and totalLeaderList are optional extras. Each constructor fills a
 * different subset, and the fields it skips stay null or false, so readers of url and
 * totalLeaderList must handle null.
 */
package co.evterix.crew.bean.crew;

import java.util.List;

public class CrewTitle {
    public String analyticsTitle;
    public boolean hasMore;
    public String url;
    public int titleRes;
    public List<RecommendLeaderBean> totalLeaderList;
    public boolean hasChange;

    /**
     * Sets only the title id and hasMore.
     */
    public CrewTitle(int titleId, boolean hasMore){
        this.titleRes = titleId;
        this.hasMore = hasMore;
    }

    public CrewTitle(int titleId, boolean hasMore, String analyticsTitle){
        this.titleRes = titleId;
        this.hasMore = hasMore;
        this.analyticsTitle = analyticsTitle;
    }

    public CrewTitle(int titleId, boolean hasMore, String url, String analyticsTitle){
        this.titleRes = titleId;
        this.hasMore = hasMore;
        this.url = url;
        this.analyticsTitle = analyticsTitle;
    }

    /**
     * The only constructor that sets hasChange and the leader list; url stays null.
     */
    public CrewTitle(int titleId,
                     boolean hasMore,
                     boolean hasChange,
                     List<RecommendLeaderBean> totalLeaderList,
                     String analyticsTitle) {
        this.titleRes = titleId;
        this.hasMore = hasMore;
        this.hasChange = hasChange;
        this.totalLeaderList = totalLeaderList;
        this.analyticsTitle = analyticsTitle;
    }

    public String getAnalyticsTitle() {
        return analyticsTitle;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public List<RecommendLeaderBean> getTotalLeaderList() {
        return totalLeaderList;
    }

    public String getUrl(){
        return url;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setAnalyticsTitle(String analyticsTitle) {
        this.analyticsTitle = analyticsTitle;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Writes titleRes, though its name differs from the field and the getter.
     */
    public void setTitle(int title) {
        this.titleRes = title;
    }

    public void setTotalLeaderList(List<RecommendLeaderBean> totalLeaderList) {
        this.totalLeaderList = totalLeaderList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
