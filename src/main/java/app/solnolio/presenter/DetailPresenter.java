/*
 * Loads detail records for the view. It can read one record by domain id, or all records of a
 * city, from the local database on an io thread, with the answer delivered on the main thread. It
 * can also fetch a single record from the remote API, convert its nested objects to JSON strings,
 * and cache the record before reporting it.
 */
package app.solnolio.presenter;

import co.evterix.solnolio.bean.SolnoLioDetailBean;

import com.alibaba.fastjson.JSON;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import solnolio.smarttrack.SolnoLioApi;
import app.solnolio.db.DetailDao;
import domain.detail.DetailRecordCallback;

import java.util.List;

import rx.Observable;

public class DetailPresenter extends BaseRxPresenter {
    SolnoLioApi api;
    DetailRecordCallback view;

    public DetailPresenter (DetailRecordCallback view) {
        this.view = view;
        api = ApiFactory.create(SolnoLioApi.class);
    }

    public void loadDetail (final String domainId) {
        Observable.just(domainId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<String, SolnoLioDetailBean>() {
                    @Override
                    public SolnoLioDetailBean call(String s) {
                        // If no row has this id, the DAO yields null, and the view receives null
                        // through onNext.
                        return new DetailDao().loadDetail(domainId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<SolnoLioDetailBean>() {
                    @Override
                    public void onNext(SolnoLioDetailBean solnoLioDetailBean) {
                        view.onDetailLoaded(solnoLioDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling the error is only logged, and the view gets no
                        // callback on this path.
                        super.onError(e);

                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Unlike loadLocalDetails in DetailListPresenter, this method passes the list on unsorted, in
     * database order.
     */
    public void loadDetailList (final String cityCode) {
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
                        view.onDetailListLoaded(list);
                    }
                });
    }

    /**
     * Fetches one record from the API on an io thread. On the main thread it stores adverts and
     * occupier as JSON strings and saves the bean, so loadDetail can later read the local copy by
     * its domain id.
     */
    public void loadDetailFromDb (String domainId) {

        api.getDomainDetail(domainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<SolnoLioDetailBean>() {

                    @Override
                    public void onNext(SolnoLioDetailBean bean) {
                        // A null record is not saved, but the view is still told, and it receives
                        // null.
                        if (bean != null) {
                            bean.setAdvertsJson(JSON.toJSONString(bean.getAdverts()));
                            bean.setOccupierString(JSON.toJSONString(bean.getOccupier()));
                            new DetailDao().saveDetail(bean);
                        }

                        view.onDetailSaved(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, the error is logged, and then the failure
                        // is reported to the view.
                        super.onError(e);

                        e.printStackTrace();
                        view.onDetailError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
