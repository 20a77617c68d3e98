/*
 * Describes a header entry in one of two forms: a race calendar bean with an empty-view flag, or
 * string resource ids for the title and more link plus an analytics label and URL. Each
 * constructor fills only its own subset, and the other fields keep Java defaults.
 */
package co.evterix.app.bean;

import co.evterix.middleware.bean.RaceCanadarBean;

public class EventTitle {
    public String analyticsTitle, url;
    public int titleRes, moreRes;
    public RaceCanadarBean raceCanadarBean;
    public boolean viewEmpty;

    /**
     * Leaves titleRes and moreRes at 0 and analyticsTitle and url null.
     */
    public EventTitle(RaceCanadarBean raceCanadarBean, boolean viewEmpty) {
        this.raceCanadarBean = raceCanadarBean;
        this.viewEmpty = viewEmpty;
    }

    public String getAnalyticsTitle() {
        return analyticsTitle;
    }

    public int getMoreRes() {
        return moreRes;
    }

    public RaceCanadarBean getRaceCanadarBean() {
        return raceCanadarBean;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isViewEmpty() {
        return viewEmpty;
    }

    public String getUrl() {
        return url;
    }

    public void setAnalyticsTitle(String analyticsTitle) {
        this.analyticsTitle = analyticsTitle;
    }

    public void setMoreRes(int moreRes) {
        this.moreRes = moreRes;
    }

    public void setRaceCanadarBean(RaceCanadarBean raceCanadarBean) {
        this.raceCanadarBean = raceCanadarBean;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setViewEmpty(boolean viewEmpty) {
        this.viewEmpty = viewEmpty;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only titleRes; raceCanadarBean stays null and viewEmpty stays false.
     */
    public EventTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public EventTitle(int titleRes, int moreRes, String analyticsTitle, String url) {
        this.titleRes = titleRes;
        this.moreRes = moreRes;
        this.analyticsTitle = analyticsTitle;
        this.url = url;
    }
}
