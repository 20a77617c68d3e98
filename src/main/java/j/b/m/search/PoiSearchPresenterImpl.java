/*
 * Drives a PoiSearchView: runs paged AMap place searches and keeps a per-type history of searched
 * keywords. saveHistory writes a keyword and then calls loadRecent, which reads the store off the
 * main thread and hands the list to the view on the main thread. Place searches go through an
 * asynchronous AMap PoiSearch whose listener pushes converted results to the view.
 */
package j.b.m.search;

import app.api.misc.HttpApiImpl;
import app.base.BaseRxPresenter;
import app.util.AppContextHolder;

import co.evterix.map.bean.MapGeoEntity;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.map.ui.view.PoiSearchView;
import app.map.data.SearchHistoryStore;

import java.util.List;

import rx.Observable;

public class PoiSearchPresenterImpl extends BaseRxPresenter implements PoiSearchPresenter {

    public PoiSearchView view;
    public SearchHistoryStore history;

    public PoiSearchPresenterImpl(PoiSearchView view) {
        // 实例创建后不保留
        new HttpApiImpl();
        this.view = view;
        history = new SearchHistoryStore();
    }

    @Override
    public void saveHistory(int type, String kw) {
        // The write happens on the calling thread; only the reload that follows runs on the io
        // scheduler, and it asks for 5 entries whatever count was loaded before.
        history.saveSearch(type, kw);
        // 更新
        loadRecent(type, 5);
    }

    @Override
    public void loadRecent(int type, int maxc) {
        // Type and count travel as a two-element array, index 0 the type and index 1 the count, so
        // the map step can read them on the io thread.
        Observable.just(new int[]{type, maxc})
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<int[], List<RecentSearchBean>>() {
                    @Override
                    public List<RecentSearchBean> call(int[] v) {
                        return history.getRecentSearches(v[0], v[1]);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<RecentSearchBean>>() {
                    @Override
                    public void onNext(List<RecentSearchBean> list) {
                        view.showRecentSearches(list);
                    }
                });
    }

    @Override
    public void searchPoi(String poiName, String type, int querytype, final int page,
                          int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(poiName, "", type);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(AppContextHolder.getContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                // Results reach the view only for errorCode 1000; other codes and conversion
                // exceptions produce no callback.
                if (errorCode == 1000) {
                    try {
                        List<MapPoi> pois = MapGeoEntity.poiResult2MapPoiList(poiResult);
                        view.showPoiResults(pois);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }
}
