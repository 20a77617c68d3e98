/*
 * Gives the view the detail records of one city, sorted nearest first from the last cached
 * location. loadLocalDetails reads them from the database, while fetchDetails pulls a brief list
 * from the API, turns nested objects into JSON strings through PrepareDetailsFunction, replaces
 * the city's cached rows, and then sorts and reports the list.
 */
package app.solnolio.presenter;

import android.text.TextUtils;

import co.evterix.solnolio.bean.SolnoLioDetailBean;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.location2.CityLocator;
import solnolio.smarttrack.SolnoLioApi;
import app.solnolio.db.DetailDao;
import domain.city.DetailListCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class DetailListPresenter extends BaseRxPresenter {

    private SolnoLioApi api;
    private DetailListCallback view;

    public DetailListPresenter(DetailListCallback view) {
        this.view = view;
        api = ApiFactory.create(SolnoLioApi.class);
    }

    public void loadLocalDetails(final String cityCode) {
        // The database query runs on an io thread, while sorting and the view callback run on the
        // main thread.
        Observable.just(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<SolnoLioDetailBean>>() {
                    @Override
                    public List<SolnoLioDetailBean> call(String s) {
                        return new DetailDao().loadDetailsByCity(cityCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SolnoLioDetailBean>>() {
                    @Override
                    public void call(List<SolnoLioDetailBean> list) {
                        sortByDistance(list);
                        view.onDetailsLoaded(cityCode, list);
                    }
                });
    }

    /**
     * Sets each record's straight-line distance in metres from the cached location, then sorts the
     * list in place, nearest first. Without a cached location the distances are left as they are,
     * but the sort still runs. Each location array needs latitude at index 0 and longitude at
     * index 1. Example: records at 1200 m, 300 m and 800 m end up in the order 300, 800, 1200.
     */
    private void sortByDistance(List<SolnoLioDetailBean> list) {
        CityLocator.LocationResult result = CityLocator.getCachedLocation();
        if (result != null) {
            LatLng mine = new LatLng(result.getWgsLatitude(), result.getWgsLongitude());
            for (SolnoLioDetailBean bean : list) {
                double[] targetLatlng = bean.getLocationLatLng();

                float distance = AMapUtils.calculateLineDistance(mine,
                        new LatLng(targetLatlng[0], targetLatlng[1]));
                bean.setTargetDistance(distance);
            }
        }

        // Collections.sort is stable, so records with equal distances keep their previous relative
        // order.
        Collections.sort(list, new Comparator<SolnoLioDetailBean>() {
            @Override
            public int compare(SolnoLioDetailBean o1, SolnoLioDetailBean o2) {
                return Float.compare(o1.getTargetDistance(), o2.getTargetDistance());
            }
        });
    }

    public void fetchDetails(final String cityCode) {
        // A null or empty city code returns before any request, so the view gets no callback at
        // all.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        api.getDomainListBrief(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(PrepareDetailsFunction.INSTANCE)
                .subscribe(new RxObserver<List<SolnoLioDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<SolnoLioDetailBean> list) {
                        // The city's cached rows are replaced with this list before it is sorted
                        // and reported, so a later loadLocalDetails reads the same records.
                        new DetailDao().replaceDetails(list, cityCode);
                        sortByDistance(list);
                        view.onDetailsUpdated(cityCode, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        view.onDetailListError(e);
                        e.printStackTrace();
                    }
                });
    }

    // stores the nested adverts and occupier as JSON strings before caching
    public static Observable prepareDetails(List<SolnoLioDetailBean> list) {
        for (SolnoLioDetailBean bean : list) {
            bean.setAdvertsJson(JSON.toJSONString(bean.getAdverts()));

            // Adverts are always converted, but the occupier is converted only when present, so a
            // null occupier leaves its string field unchanged.
            if (bean.getOccupier() != null) {
                bean.setOccupierString(JSON.toJSONString(bean.getOccupier()));
            }
        }

        // The beans are changed in place, and the same list is wrapped in a one-item Observable,
        // which is the shape flatMap expects.
        return Observable.just(list);
    }
}
