/*
 * Contract for a presenter that searches places and stores and reloads recent keyword searches by
 * type.
 */
package j.b.m.search;

import app.base.Unsubscribable;

public interface PoiSearchPresenter extends Unsubscribable {

    /**
     * 搜索地点
     * @param type 搜索区域
     */
    void searchPoi(String poiName, String type, int querytype, int page, int pageSize);

    /**
     * 保存搜索历史
     */
    void saveHistory(int type, String kw);

    /**
     * 读取最近搜索历史
     */
    void loadRecent(int type, int maxc);

}
